/*
 * Registry of type transformers grouped under string keys, with keys fixing the order in which the
 * groups are searched. register adds a handler under a key and appends the key to the order the
 * first time it is seen. prioritizeKeys reorders the groups, and both find methods scan groups in
 * key order and handlers in registration order. The registry methods are synchronized on the
 * instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus2 {
    public final Map<String, List<TypeHandler<?, ?>>> handlers;
    public final List<String> keys;

    public EventBus2() {
        keys = new ArrayList<>();
        handlers = new HashMap<>();
    }

    /**
     * Puts the given keys first, in the given order, then the earlier keys not in the list, in
     * their old order. Example: [a, b, c] with list [c, x] gives [c, x, a, b]; x has no handlers
     * yet, so lookups skip it.
     */
    public synchronized void prioritizeKeys(@NonNull List<String> list) {
        ArrayList<String> keys = new ArrayList<String>(this.keys);
        this.keys.clear();
        this.keys.addAll(list);
        for (String s : keys) {
            if (!list.contains(s)) {
                this.keys.add(s);
            }
        }
    }

    /**
     * Collects the distinct output types of matching handlers, in search order.
     */
    @NonNull
    public synchronized <T, R> List<Class<R>> findTargetClasses(@NonNull final Class<T> clazz, @NonNull final Class<R> clazz2){
        ArrayList<Class<R>> list = new ArrayList<Class<R>>();
        for (String key : keys) {
            List<TypeHandler<?, ?>> list2 = handlers.get(key);
            if (list2 == null) {
                continue;
            }
            for (final TypeHandler<?, ?> typeHandler : list2) {
                if (typeHandler.accepts(clazz, (Class<R>) clazz2) && !list.contains(typeHandler.outputType)) {
                    list.add((Class<R>) typeHandler.outputType);
                }
            }
        }
        return list;
    }

    /**
     * Returns every matching transformer in search order, without removing duplicates.
     */
    @NonNull
    public synchronized <T, R> List<Transformer<T, R>> findTransformers(@NonNull final Class<T> clazz, @NonNull final Class<R> clazz2){
        ArrayList<Transformer<T, R>> list = new ArrayList<Transformer<T, R>>();
        for (String key : keys) {
            List<TypeHandler<?, ?>> list2 = this.handlers.get(key);
            if (list2 == null) {
                continue;
            }
            for (final TypeHandler<?, ?> typeHandler : list2) {
                if (typeHandler.accepts(clazz, (Class<R>) clazz2)) {
                    list.add((Transformer<T, R>) typeHandler.transformer);
                }
            }
        }
        return list;
    }

    public synchronized <T, R> void register(@NonNull String key, @NonNull Transformer<T, R> val, @NonNull Class<T> cls, @NonNull Class<R> cls2) {
        this.getOrCreateHandlers(key).add(new TypeHandler<T, R>(cls, cls2, val));
    }

    /**
     * Returns the live list held in the map, so anything added through it changes the registry.
     */
    @NonNull
    public final synchronized List<TypeHandler<?, ?>> getOrCreateHandlers(@NonNull String key){
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        List<TypeHandler<?, ?>> list = this.handlers.get(key);
        if (list == null) {
            list = new ArrayList<TypeHandler<?, ?>>();
            this.handlers.put(key, list);
        }
        return list;
    }

    public static class TypeHandler<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final Transformer<T, R> transformer;

        public TypeHandler(@NonNull final Class<T> clazz, @NonNull final Class<R> clazz2, final Transformer<T, R> transformer) {
            this.inputType = clazz;
            this.outputType = clazz2;
            this.transformer = transformer;
        }

        /**
         * Matches when the handler's input type is the requested input or a supertype of it, and
         * its output is the requested output or a subtype of it. Example: an Object-to-String
         * handler accepts (Integer, CharSequence).
         */
        public boolean accepts(@NonNull final Class<?> clazz, @NonNull final Class<?> clazz2) {
            return this.inputType.isAssignableFrom(clazz) && clazz2.isAssignableFrom(this.outputType);
        }
    }
}
