/*
 * Holds nothing but the scene number fixed at construction; its content is added by whoever
 * creates it.
 */
package com.talrobex.function.mm.ui.window;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The floating window ScenesWindowManager puts on top of a page for a scene (7, 8 or 9).
 */
public class ScenesWindowView extends FrameLayout {
    public final int scene;

    public ScenesWindowView(Context context, int scene) {
        super(context);
        this.scene = scene;
    }
}
