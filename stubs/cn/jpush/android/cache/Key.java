// Stand-in for the JPush SDK's (cn.jpush.android.cache) Key, which no registry serves.
package cn.jpush.android.cache;

/** A named preference key with the value to store under it. */
public class Key {

    public final String name;
    public String value;

    public Key(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The key under which the vendor-token fingerprint is kept. */
    public static Key ThirdPush_ClearFlag() {
        return new Key("ThirdPush_ClearFlag", "");
    }

    public Key set(String value) {
        this.value = value;
        return this;
    }
}
