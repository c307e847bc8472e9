// Stand-in for the FS ad SDK (FSSRAdData, an FS self-render ad's material): the type only; the stand-in never loads one.
package com.milavia.xm.ad;

/** Material of an FS self-render ad. */
public interface FSSRAdData {
    boolean isImage();

    boolean isVideo();
}
