// Stand-in for the FS ad SDK (FSApp, the client description sent with requests and crash files): plain fields.
package com.obrilor.video.config;

/** Describes this client. */
public final class FSApp {
    private static final FSApp INSTANCE = new FSApp();
    public String type = "";
    public String version = "";
    public String mac = "";

    private FSApp() {
    }

    public static FSApp getInstance() {
        return INSTANCE;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getMac() {
        return mac;
    }
}
