// Stand-in for the FS ad SDK (AdLoadTask, a load put off until init ends): the type only.
package com.milavia.xm.ad.loader;

/** A load waiting for SDK init. */
public interface AdLoadTask {
    void load();
}
