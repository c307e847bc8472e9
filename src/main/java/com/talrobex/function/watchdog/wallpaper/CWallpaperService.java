/*
 * Runs a live wallpaper engine that repaints its surface with the system's wallpaper picture on
 * every surface change and every time it becomes visible. Each draw locks the canvas, paints
 * black, lays the picture over the full canvas, and unlocks in finally whenever a canvas was
 * obtained.
 */
package com.talrobex.function.watchdog.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The app's live wallpaper: it draws the phone's own wallpaper picture (black where there is none), so setting
 * it changes nothing the user sees while the app keeps a running wallpaper service.
 */
public class CWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /** Draws the system wallpaper whenever the surface changes or becomes visible. */
    public class WallpaperEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // Each redraw reads the picture anew, so a picture changed while the engine was
                // hidden shows once it is visible again.
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Drawn after super so the new size is already in effect when the picture is fitted to
            // the canvas.
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // lockCanvas returns null when the surface is not ready. This return is still
                // inside the try, and finally skips the unlock because canvas is null.
                if (canvas == null) {
                    return;
                }
                // Black shows where there is no wallpaper picture to draw.
                canvas.drawColor(Color.BLACK);
                Drawable wallpaper = WallpaperManager.getInstance(CWallpaperService.this).getDrawable();
                if (wallpaper != null) {
                    // The picture is stretched to the canvas size without keeping its aspect
                    // ratio.
                    wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    wallpaper.draw(canvas);
                }
            } catch (RuntimeException e) {
                // Reading the wallpaper may be refused; the surface then stays as it is.
            } finally {
                // Only a locked canvas may be posted. This also runs after an exception, so the
                // surface is not left locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
