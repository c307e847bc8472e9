// Stand-in for the FS hot-fix library (FSDexVerifier): no patch is loaded, so none loaded successfully.
package com.milavia.fix;

/** Checks that a patch loaded. */
public final class FSDexVerifier {
    private static final FSDexVerifier INSTANCE = new FSDexVerifier();

    private FSDexVerifier() {
    }

    public static FSDexVerifier getInstance() {
        return INSTANCE;
    }

    public boolean dexLoadSucceed() {
        return false;
    }
}
