/*
 * Collects key/value pairs in insertion order, with "&" as the default separator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder {

    public static final class Param {
        public String key = null;
        public String value = null;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public List<Param> params = new ArrayList<Param>();
    public String separator = "&";

    /**
     * 添加参数[key:value]
     *
     * @param key   参数名
     * @param value 参数值
     * @return 对象本身
     */
    public QueryBuilder add(String key, String value) {
        // Null keys are ignored and null values become "": add("a", null) stores a="" and
        // add(null, "x") stores nothing. Duplicate keys stay as separate entries.
        if (key != null) {
            if (value == null) {
                params.add(new Param(key, ""));
            } else {
                params.add(new Param(key, value));
            }
        }
        return this;
    }
}
