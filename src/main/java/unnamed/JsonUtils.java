package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @descrip Gson驱动的Json序列化组件
 */
public class JsonUtils {
    /**
     * @param type 要反序列化的类型
     * @param data 要反序列化的json数据
     * @return 反序列化得到的对象，数据为空或失败时返回null
     * @descrip Json反序列化
     */
    public synchronized static Object fromJsonType(Type type, String data) {
        // Null, empty or whitespace-only input and any parse exception all yield null, so callers
        // cannot tell them apart.
        Object value;
        try {
            if (data != null && !"".equals(data.trim())) {
                Gson gson = new Gson();
                value = gson.fromJson(data, type);
            } else {
                value = null;
            }
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    /**
     * @param cl   要反序列化的类型
     * @param data 要反序列化的json数据
     * @return 反序列化得到的对象，数据为空或失败时返回null
     * @descrip Json反序列化
     */
    public synchronized static <T> T fromJsonClass(Class<T> cl, String data) {
        // Same rules as fromJsonType, but the exception is logged before returning null.
        T value;
        try {
            if (data != null && !"".equals(data.trim())) {
                Gson gson = new Gson();
                value = gson.fromJson(data, cl);
            } else {
                value = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "context", e);
            value = null;
        }
        return value;
    }

    /**
     * @param typeToken 要反序列化的类型
     * @param data      要反序列化的json数据
     * @return 反序列化得到的对象，数据为空或失败时返回null
     * @descrip Json反序列化
     */
    public synchronized static Object fromJsonToken(TypeToken<?> typeToken, String data) {
        // Calls fromJsonType while already holding the class lock; synchronized is re-entrant, so
        // this cannot block itself.
        return fromJsonType(typeToken.getType(), data);
    }

    /**
     * @param obj 要序列化的java对象
     * @return json字符串，对象为空或失败时返回空字符串
     * @descrip Json序列化
     */
    public synchronized static String toJson(Object obj) {
        String value;
        // Null input and serialization failure both give an empty string, never null.
        if (obj != null) {
            try {
                Gson gson = new Gson();
                value = gson.toJson(obj);
            } catch (Exception e) {
                value = "";
            }
        } else {
            value = "";
        }
        return value;
    }

}
