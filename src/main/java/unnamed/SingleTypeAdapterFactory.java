/*
 * Gson factory that gives one shared TypeAdapter to exactly two raw classes and declines every
 * other type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {

    public final Class secondType;
    public final Class firstType;
    public final TypeAdapter typeAdapter;

    public SingleTypeAdapterFactory(Class secondType, Class firstType, TypeAdapter typeAdapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Matching is by raw class identity, so generic parameters are ignored and List<String>
        // and List<Integer> both match List, while subclasses do not. Returning null lets Gson try
        // its next factory.
        return (cls == firstType || cls == secondType) ? typeAdapter : null;
    }

    @Override
    public String toString() {
        // Prints secondType before firstType, the order of the constructor's arguments.
        return StringUtils.newStringBuilder("Factory[type=").append(secondType.getName()).append("+")
                .append(firstType.getName()).append(",adapter=").append(typeAdapter).append("]").toString();
    }
}
