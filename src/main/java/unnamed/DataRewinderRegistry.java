/*
 * Picks a DataRewinder factory for a data object and builds a rewinder from it. The factory
 * registered for the object's exact class is tried first, then any registered factory whose data
 * class is a supertype, then a default that hands the object back unchanged. Both methods are
 * synchronized on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class DataRewinderRegistry {
    @SuppressWarnings("rawtypes")
    public static final DataRewinder.Factory<?> defaultFactory = new DataRewinder.Factory<Object>() {
        @NonNull
        @Override
        public DataRewinder<Object> build(@NonNull Object data) {
            return new DirectRewinder(data);
        }

        @NonNull
        @Override
        public Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };
    public final Map<Class<?>, DataRewinder.Factory<?>> factories = new HashMap<>();

    @NonNull
    @SuppressWarnings({"rawtypes", "unchecked", "TypeParameterUnusedInFormals"})
    public synchronized <T> DataRewinder<T> buildRewinder(@NonNull T data) {
        GlobalConfig.requireNonNull(data, "Argument must not be null");
        DataRewinder.Factory<T> result =
                (DataRewinder.Factory<T>) factories.get(data.getClass());

        if (result == null) {
            for (DataRewinder.Factory<?> factory : factories.values()) {
                // The HashMap gives no iteration order, so when several supertype factories match,
                // which one is used is not fixed.
                if (factory.getDataClass().isAssignableFrom(data.getClass())) {
                    result = (DataRewinder.Factory<T>) factory;
                    break;
                }
            }
        }

        if (result == null) {
            result = (DataRewinder.Factory<T>) defaultFactory;
        }

        return result.build(data);
    }

    public synchronized void register(@NonNull DataRewinder.Factory<?> factory) {
        // Keyed by data class, so registering a second factory for the same class replaces the
        // first.
        factories.put(factory.getDataClass(), factory);
    }

    public static final class DirectRewinder implements DataRewinder<Object> {
        public final Object data;

        public DirectRewinder(@NonNull Object data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Object rewindAndGet() {
            return data;
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }
    }
}
