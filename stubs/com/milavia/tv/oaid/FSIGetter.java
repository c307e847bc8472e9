// Stand-in for the FS device-id library (FSIGetter, the OAID answer): the callback type.
package com.milavia.tv.oaid;

/** Answer of an OAID query. */
public interface FSIGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Throwable error);
}
