// Stand-in for the GDT ad SDK (its settings-signature verifier, obfuscated name "a"): without the SDK's public key no signature verifies.
package com.qq.e.comm.util;

/** Verifies the signature of cloud settings. */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    /** Whether sig signs the given digest. The stand-in has no vendor key, so nothing verifies. */
    public boolean a(String sig, String digest) {
        return false;
    }
}
