// Stand-in for the GDT ad SDK (ADSize, an express ad size in dp): holds width and height.
package com.qq.e.ads.nativ;

/** Size of an express ad, in dp or one of the special values. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
