// Stand-in for the GDT ad SDK (NativeADMediaListener, video events of a self-render ad): the type only; the app passes null.
package com.qq.e.ads.nativ;

/** Video events of a bound self-render ad. */
public interface NativeADMediaListener {
}
