/*
 * Checks that the app declares exactly one wallpaper service, that the service's meta-data yields
 * a WallpaperInfo, and that its engine draws one frame when the surface changes. BitmapHolder
 * takes the place of the system's SurfaceHolder. Its lockCanvas hands out a canvas over a 40 by 60
 * bitmap and unlockCanvasAndPost only counts posts, so the test can check the number of frames
 * and, through ShadowCanvas, what was drawn.
 */
package com.talrobex.function.watchdog.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.List;

/** The live wallpaper the splash offers: the system finds it, starts it, and it draws the phone's own picture. */
@RunWith(RobolectricTestRunner.class)
public class CWallpaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The surface the system hands the wallpaper, drawn into a bitmap here. */
    private static class BitmapHolder implements SurfaceHolder {
        /**
         * The 40 x 60 size matches getSurfaceFrame and the size passed to onSurfaceChanged, so the
         * engine sees one consistent surface.
         */
        final Canvas canvas = new Canvas(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        int posted;

        @Override public Canvas lockCanvas() { return canvas; }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * Counts frames: each lock and post pair adds one, so a single draw leaves posted at 1.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        /**
         * Callbacks are dropped, so the engine receives surface events only from the calls the
         * test makes.
         */
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 40, 60); }
        /**
         * getSurface returns null, so only drawing through lockCanvas is exercised.
         */
        @Override public Surface getSurface() { return null; }
    }

    @Test
    public void theSystemFindsStartsAndDrawsTheWallpaper() throws Exception {
        // GET_META_DATA is needed so the resolve info carries the wallpaper meta-data that
        // WallpaperInfo reads.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(CWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        // The picker reads the wallpaper's description from its meta-data.
        assertNotNull(new WallpaperInfo(app, found.get(0)));


        CWallpaperService service = Robolectric.setupService(CWallpaperService.class);
        // The engine is created directly from the service and then driven by hand.
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder surface = new BitmapHolder();
        // Format 0 and the 40 x 60 size; this single call is expected to trigger the one draw
        // counted by posted.
        engine.onSurfaceChanged(surface, 0, 40, 60);
        assertEquals(1, surface.posted);
        // Black first, then the phone's own picture where the system hands one out (Robolectric's does not).
        assertTrue(ShadowCanvas.visualize(surface.canvas), ShadowCanvas.visualize(surface.canvas)
                .startsWith("Bitmap (40 x 60)draw color " + Color.BLACK));
    }
}
