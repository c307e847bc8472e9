/*
 * Draws a scrolling scene behind other content. Cloud and sky bitmaps are shifted horizontally by
 * half the scroll offset. Three windmill layers, each a blade bitmap plus a pole bitmap, are drawn
 * at scales 0.75, 0.9 and 0.6 and move by the full offset. The four bitmaps are static and decoded
 * once for all instances. onSizeChanged computes the layer positions that onDraw reads, so every
 * layer sits at 0 until the first size change.
 */
package com.talrobex.newbattery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.talrobex.function.R;

/**
 * 背景的风车动画
 */
public class BackgroundView extends View {
    /**
     * The bitmaps are static so every instance shares one decoded copy. The constructor reloads
     * each one only when it is null or has been recycled.
     */
    public static Bitmap cloudBitmap; // 云朵
    public static Bitmap skyBitmap;
    public static Bitmap windmillBitmap; // 风车
    public static Bitmap windmillPoleBitmap; // 风车杆
    public int viewWidth, viewHeight;
    public Matrix matrix;
    public int windmillWidth;
    /**
     * scrollX plus scrollDelta is the horizontal offset for the whole scene. This class never
     * writes either value, so they stay 0 unless set from outside, followed by a redraw.
     */
    public float scrollDelta;
    public float scrollX;
    /**
     * 风车所在位置
     */
    public float layer1Y, layer2X, layer2Y, layer3Y, layer3X;
    public float windmillSpacing;
    public Context context;
    public boolean showWindmill = true;
    public int poleHeight;
    public int poleWidth;
    public int cloudOffsetY;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        matrix = new Matrix();

        if (cloudBitmap == null || cloudBitmap.isRecycled()) {
            cloudBitmap = BitmapFactory.decodeResource(BackgroundView.this.context.getResources(), R.drawable.yuncai);
        }
        if (skyBitmap == null || skyBitmap.isRecycled()) {
            skyBitmap = BitmapFactory.decodeResource(BackgroundView.this.context.getResources(), R.drawable.dq);
        }
        if (windmillBitmap == null || windmillBitmap.isRecycled()) {
            windmillBitmap = BitmapFactory.decodeResource(BackgroundView.this.context.getResources(), R.drawable.fengche);
        }
        if (windmillPoleBitmap == null || windmillPoleBitmap.isRecycled()) {
            windmillPoleBitmap = BitmapFactory.decodeResource(BackgroundView.this.context.getResources(), R.drawable.fengchegan);
        }
        windmillWidth = windmillBitmap.getWidth();
        windmillBitmap.getHeight();
        poleWidth = windmillPoleBitmap.getWidth();
        poleHeight = windmillPoleBitmap.getHeight();
    }

    private void getSize() {
        // The layout treats a strip twice the measured width. Spacing is one third of that minus
        // 0.6 of a windmill width, and viewWidth / 3 uses integer division. Example: measured
        // width 540 gives 1080, and with windmillWidth 200 the spacing is 360 - 120 = 240.
        viewWidth = this.getMeasuredWidth() * 2;
        viewHeight = this.getMeasuredHeight();
        windmillSpacing = (viewWidth / 3) - (windmillWidth * 0.6f);
        // Converts 128 dp to pixels with rounding. A density of 2.0 gives 256.
        cloudOffsetY = (int) (128 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制云朵
        matrix.reset();
        // Clouds and sky get the same translation and move half as far as the windmills for the
        // same scroll.
        matrix.postTranslate((scrollX + scrollDelta) * 0.5f, cloudOffsetY);
        canvas.drawBitmap(cloudBitmap, matrix, null);
        matrix.reset();
        matrix.postTranslate((scrollX + scrollDelta) * 0.5f, cloudOffsetY);
        canvas.drawBitmap(skyBitmap, matrix, null);
        if (showWindmill) {
            // 绘制风车第一层
            canvas.save();
            canvas.translate(scrollX + scrollDelta, 0);
            matrix.reset();
            matrix.postScale(0.75f, 0.75f);
            matrix.postTranslate(0, layer1Y);
            canvas.drawBitmap(windmillBitmap, matrix, null);
            matrix.reset();
            matrix.postScale(0.75f, 0.75f);
            // The pole's x centres it under the blades, scaled by the same 0.75. With
            // windmillWidth 200 and poleWidth 20 this is (100 - 10) * 0.75 = 67.5, using integer
            // halves. Blades and pole share layer1Y, so their tops align.
            matrix.postTranslate(0 + ((windmillWidth / 2) - poleWidth / 2) * 0.75f, layer1Y);
            canvas.drawBitmap(windmillPoleBitmap, matrix, null);
            canvas.restore();
            // 绘制风车第二层
            canvas.save();
            canvas.translate(scrollX + scrollDelta, 0);

            matrix.reset();
            matrix.postScale(0.9f, 0.9f);
            matrix.postTranslate(0 + layer2X, layer2Y);
            // A rotation of 0 degrees about the blade centre leaves the matrix as it is.
            matrix.postRotate(0, layer2X + ((windmillWidth / 2) * 0.9f), layer2Y + ((windmillWidth / 2) * 0.9f));
            canvas.drawBitmap(windmillBitmap, matrix, null);
            matrix.reset();
            matrix.postScale(0.9f, 0.9f);
            matrix.postTranslate(layer2X + ((windmillWidth / 2) - poleWidth / 2) * 0.9f, layer2Y);
            canvas.drawBitmap(windmillPoleBitmap, matrix, null);
            canvas.restore();
            // 绘制风车第三层
            canvas.save();
            canvas.translate(scrollX + scrollDelta, 0);

            matrix.reset();
            matrix.postScale(0.6f, 0.6f);
            matrix.postTranslate(0 + layer3X, layer3Y);
            canvas.drawBitmap(windmillBitmap, matrix, null);
            matrix.reset();
            matrix.postScale(0.6f, 0.6f);
            matrix.postTranslate(layer3X + ((windmillWidth / 2) - poleWidth / 2) * 0.6f, layer3Y);
            canvas.drawBitmap(windmillPoleBitmap, matrix, null);
            canvas.restore();


        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getSize();
        // Each layer's Y puts the bottom of its scaled pole on the view's bottom edge: viewHeight
        // - poleHeight * scale. With height 800 and pole 400, layer1Y is 500.
        layer1Y = viewHeight - poleHeight * 0.75f;
        // With viewWidth 1080 and windmillWidth 200, layer2X is 540 - 180 = 360. With the spacing
        // of 240 from getSize, layer3X is 720.
        layer2X = viewWidth / 2 - windmillWidth * 0.9f;
        layer2Y = viewHeight - poleHeight * 0.9f;
        layer3X = windmillSpacing * 3f;
        layer3Y = viewHeight - poleHeight * 0.6f;
    }

    public void setMyBackgroundColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setShowFengche(boolean show) {
        // No invalidate is called, so the change shows on the next draw.
        this.showWindmill = show;
    }

}
