/*
 * Immutable name/value pair for an HTTP header. Two headers are equal when both fields match, and
 * toString gives a readable form.
 */
package unnamed;

import android.text.TextUtils;

public final class HttpHeader {

    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj != null) && (getClass() == obj.getClass())) {
            HttpHeader other = (HttpHeader) obj;
            return (TextUtils.equals(name, other.name)) && (TextUtils.equals(value, other.value));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier, so equal headers hash alike.
        return 31 * name.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
