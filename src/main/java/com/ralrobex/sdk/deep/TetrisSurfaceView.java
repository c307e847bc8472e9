/*
 * A HandlerThread does all drawing. surfaceChanged posts the creation of the frame and block
 * bitmaps to it, and requestDraw and the tick runnable draw there, so the bitmaps and blockBitmaps
 * are set and read on that thread. startAnimation posts tick, which raises progress, draws a frame
 * and reposts itself every 60 ms until 100, while listener calls are posted to the main looper.
 * progress, animating and special are volatile because they are written from the calling thread
 * and read on the draw thread.
 */
package com.ralrobex.sdk.deep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tetris-style progress of the deep clean: rows of blocks fill up while the clean runs (up to 99%
 * while animating is true) and reach 100% once the clean has ended. Drawing runs on its own thread.
 */
public class TetrisSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int COLUMNS = 10;
    public static final int ROWS = 16;
    public static final int[] BLOCK_COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFFBA68C8};

    public HandlerThread drawThread;
    public Handler drawHandler;
    public SurfaceHolder surfaceHolder;
    /** The picture of the current state, drawn onto the surface. */
    public Bitmap frameBitmap;
    /** The picture of the filled rows, reused between frames. */
    public Bitmap cacheBitmap;
    public List<Bitmap> blockBitmaps = new ArrayList<>();
    /** True while the clean runs; the progress then stops at 99. */
    public volatile boolean animating;
    public volatile int progress;
    /**
     * True for the idle pile; startAnimation clears it.
     */
    public volatile boolean special;
    public TetrisAnimListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TetrisSurfaceView(Context context) {
        super(context);
        init();
    }

    public TetrisSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        drawThread = new HandlerThread("tetris");
        drawThread.start();
        drawHandler = new Handler(drawThread.getLooper());
    }

    public void setTetrisAnimListener(TetrisAnimListener listener) {
        this.listener = listener;
    }

    /**
     * Idle picture shown before the clean starts: a low pile of blocks.
     */
    public void setStateSpecial() {
        special = true;
        requestDraw();
    }

    /**
     * Starts filling the rows; the listener hears onTetrisStart, then onProgress, then
     * onTetrisFinished.
     */
    public void startAnimation() {
        animating = true;
        special = false;
        progress = 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTetrisStart();
                }
            }
        });
        Handler handler = drawHandler;
        if (handler != null) {
            handler.post(tick);
        }
    }

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // While animating is true the bar creeps up by 1 per tick and holds at 99. Once
            // animating is false it moves by 5 per tick up to 100: 97 reaches 100 in one step, and
            // 60 needs eight ticks.
            progress = animating ? Math.min(progress + 1, 99) : Math.min(progress + 5, 100);
            drawFrame();
            // The value is copied so the main-thread task reports the progress of this tick, not a
            // later one.
            final int p = progress;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    listener.onProgress(p);
                    // onTetrisFinished comes right after onProgress(100), in the same task.
                    if (p >= 100) {
                        listener.onTetrisFinished();
                    }
                }
            });
            Handler handler = drawHandler;
            // Reaching 100 ends the loop; while animating stays true it never ends, since progress
            // stops at 99.
            if (p < 100 && handler != null) {
                handler.postDelayed(this, 60);
            }
        }
    };

    public void requestDraw() {
        Handler handler = drawHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    drawFrame();
                }
            });
        }
    }

    /**
     * Draws the rows filled for the current progress (or the idle pile) onto the surface.
     */
    public void drawFrame() {
        Bitmap frame = frameBitmap;
        // Nothing is drawn until surfaceChanged has built the frame and the block bitmaps.
        if (frame == null || frame.isRecycled() || blockBitmaps.isEmpty()) {
            return;
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        int cellW = frame.getWidth() / COLUMNS;
        int cellH = frame.getHeight() / ROWS;
        // Cells fill from the bottom row, left to right. The idle pile is 17 cells: the full
        // bottom row plus 7 cells of row 14. Progress p fills p*160/100 cells, so 50 gives 80
        // cells (eight full rows) and 99 gives 158.
        int cells = special ? COLUMNS * 2 - 3 : progress * COLUMNS * ROWS / 100;
        for (int i = 0; i < cells; i++) {
            int row = ROWS - 1 - i / COLUMNS;
            int col = i % COLUMNS;
            // (row + col) % 5 picks the block, so neighbouring cells differ and equal colors run
            // along diagonal lines.
            Bitmap block = blockBitmaps.get((row + col) % blockBitmaps.size());
            canvas.drawBitmap(block, col * cellW, row * cellH, paint);
        }
        SurfaceHolder holder = surfaceHolder;
        // The frame is composed first and copied to the screen only while the surface is valid.
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas surface = null;
        try {
            surface = holder.lockCanvas();
            if (surface != null) {
                surface.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
                surface.drawBitmap(frame, 0, 0, paint);
            }
        } catch (Throwable ignore) {
        } finally {
            // The canvas is posted back whenever lockCanvas returned one, even after a throw while
            // drawing. Throws are dropped, so a failed frame does not escape tick.run before it
            // reposts.
            if (surface != null) {
                try {
                    holder.unlockCanvasAndPost(surface);
                } catch (Throwable ignore) {
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, final int format, final int width, final int height) {
        Handler handler = drawHandler;
        // A zero size would make Bitmap.createBitmap throw, so such changes are ignored.
        if (handler == null || width <= 0 || height <= 0) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                cacheBitmap = Bitmap.createBitmap(width, height / ROWS + 1, Bitmap.Config.ARGB_8888);
                // Math.max keeps cells at least 1 px: a 9 px wide surface gives width/10 = 0,
                // which is raised to 1.
                int cellW = Math.max(1, width / COLUMNS);
                int cellH = Math.max(1, height / ROWS);
                // Old blocks are dropped, so each size change leaves exactly five blocks of the
                // new size.
                blockBitmaps.clear();
                for (int color : BLOCK_COLORS) {
                    Bitmap block = Bitmap.createBitmap(cellW, cellH, Bitmap.Config.ARGB_8888);
                    block.eraseColor(color);
                    blockBitmaps.add(block);
                }
                drawFrame();
                // onTetrisReady follows the first draw at the new size.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTetrisReady();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Steps of the Tetris animation, told on the main thread.
     */
    public interface TetrisAnimListener {
        void onProgress(int progress);

        void onTetrisStart();

        void onTetrisReady();

        void onTetrisFinished();
    }
}
