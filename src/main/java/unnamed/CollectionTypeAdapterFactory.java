/*
 * Gson adapter factory for any Collection type. create resolves the element type from the
 * collection's generic supertype, fetches Gson's adapter for that element and an ObjectFactory for
 * the concrete collection class, and combines them into a CollectionTypeAdapter. That adapter
 * reads a JSON array into a newly constructed collection one element at a time. It writes a
 * collection back as an array, and maps JSON null to a null collection in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    public final ConstructorSource collectionConstructor;

    public CollectionTypeAdapterFactory(ConstructorSource constructorSource) {
        this.collectionConstructor = constructorSource;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type collectionType = typeToken.getType();
        Class<? super T> collectionClass = typeToken.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory.
        if (!Collection.class.isAssignableFrom(collectionClass))
            return null;
        // Resolving against Collection turns, for example, a declared ArrayList<String> into
        // Collection<String>, so the element argument can be read off it.
        collectionType = TypeUtils.getSupertype(collectionType, collectionClass, Collection.class);
        // A wildcard such as ? extends Number is narrowed to its first upper bound, Number.
        if (collectionType instanceof WildcardType) {
            collectionType = ((WildcardType) collectionType).getUpperBounds()[0];
        }
        // A raw collection has no type argument, so its elements are read and written as Object.
        Type elementType = (collectionType instanceof ParameterizedType)
                ? ((ParameterizedType) collectionType).getActualTypeArguments()[0]
                : Object.class;
        TypeAdapter elementAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectFactory collectionCreator = collectionConstructor.get(typeToken);
        return new CollectionTypeAdapter(gson, elementType, elementAdapter, collectionCreator);
    }

    /**
     * Adapter for Collection
     */
    public static final class CollectionTypeAdapter<E> extends TypeAdapter {

        public final TypeAdapter<E> elementAdapter;
        public final ObjectFactory<? extends Collection<E>> constructor;

        public CollectionTypeAdapter(Gson gson, Type elementType, TypeAdapter<E> elementAdapter, ObjectFactory<? extends Collection<E>> constructor) {
            this.elementAdapter = new RuntimeTypeAdapter<E>(gson, elementAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Object read(JsonReader reader) throws IOException {
            // A JSON null gives a null collection rather than an empty one. The null token must
            // still be consumed so the reader moves past it.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            Collection<E> collection = this.constructor.construct();
            reader.beginArray();
            while (reader.hasNext()) {
                E element = this.elementAdapter.read(reader);
                collection.add(element);
            }
            reader.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            Collection<E> collection = (Collection<E>) value;
            if (collection == null) {
                writer.nullValue();
                return;
            }
            writer.beginArray();
            for (E element : collection) {
                this.elementAdapter.write(writer, element);
            }
            writer.endArray();
        }
    }
}
