/*
 * Serializes Java arrays, including generic array types such as List<String>[], as JSON arrays and
 * reads them back. FACTORY accepts only array types, looks up Gson's adapter for the component
 * type and wraps it in a RuntimeTypeAdapterWrapper. read collects the elements into a list first
 * because the count is unknown until the closing bracket, then copies them into an array of the
 * right size. A null array is written as JSON null, and JSON null is read back as null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    /**
     * Returning null for any type that is neither a generic array nor an array Class tells Gson to
     * try its other factories.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            boolean isGenericArray = type instanceof GenericArrayType;
            if (!isGenericArray && (!(type instanceof Class) || !((Class) type).isArray())) {
                return null;
            }
            Type componentType;
            if (isGenericArray) {
                componentType = ((GenericArrayType) type).getGenericComponentType();
            } else {
                componentType = ((Class) type).getComponentType();
            }
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(componentType));
            // Array.newInstance needs a Class, so a generic component such as List<String> is
            // reduced to its raw class List here.
            Class rawType = TypeUtils.getRawType(componentType);
            return new ArrayTypeAdapter(gson, adapter, rawType);
        }
    };
    public final Class<E> componentClass;
    public final TypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(Gson gson, TypeAdapter<E> typeAdapter, Class<E> cls) {
        // Elements pass through a wrapper built from the Gson instance, the declared element
        // adapter and the component class, not through the bare adapter.
        this.elementAdapter = new RuntimeTypeAdapterWrapper<>(gson, typeAdapter, cls);
        this.componentClass = cls;
    }

    @Override
    public Object read(JsonStreamReader reader) throws IOException {
        if (reader.peek() == JsonStreamToken.NULL) {
            reader.nextNull();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            arrayList.add(this.elementAdapter.read(reader));
        }
        reader.endArray();
        int size = arrayList.size();
        // With a primitive component class such as int.class this creates an int[], and Array.set
        // unboxes each Integer into it; a null element in such an array makes Array.set throw.
        Object newInstance = Array.newInstance(this.componentClass, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override
    public void write(JsonStreamWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            // Array.get boxes primitive elements, so an int[] hands Integer values to the element
            // adapter.
            this.elementAdapter.write(writer, (E) Array.get(obj, i));
        }
        writer.endArray();
    }
}
