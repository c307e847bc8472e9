// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) ValueChecker, which no registry serves.
package cn.jiguang.jmlinksdk.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Emptiness checks for values, texts, maps and lists. */
public class ValueChecker {

    /** Null, or an empty text, collection or map. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** A text with something besides blanks. */
    public static boolean hasContent(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
