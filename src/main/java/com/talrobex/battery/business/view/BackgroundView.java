/*
 * Paints a layered background from four bitmaps that are decoded once and shared by every instance
 * through static fields. onSizeChanged derives each layer's position from the view size. onDraw
 * shifts everything horizontally by offsetX + offsetY, moving bitmapYuncai and bitmapDq at half
 * that rate, so they drift slower than the rest. Three bitmapFengche and bitmapFengchegan pairs
 * are drawn at 0.75, 0.9 and 0.6 scale, each standing on the bottom edge, and setShowFengche hides
 * all three.
 */
package com.talrobex.battery.business.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.power.sjsdzj1sdlja.R;

public class BackgroundView extends View {

    /**
     * Shared by all instances; the constructor decodes each one again only when it is null or has
     * been recycled.
     */
    public static Bitmap bitmapYuncai;
    public static Bitmap bitmapDq;
    public static Bitmap bitmapFengche;
    public static Bitmap bitmapFengchegan;
    public int fengcheWidth; // 风车宽度
    public int fengcheganWidth; // 风车杆宽度
    public int fengcheganHeight; // 风车杆高度
    public int cloudY; // 云彩和地球居中位置y坐标
    public Context context;
    public int width2; // View宽 * 2
    public int height;
    public float  spacing;  //风车间距离
    public float offsetY;
    public float offsetX;
    public float fengcheY;
    public float cloudX;
    public float cloudOffsetY;
    public float farX;
    public float farY;
    public boolean showFengche = true;
    public Matrix matrix;


    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.matrix = new Matrix();
        if (null == bitmapYuncai || bitmapYuncai.isRecycled()) {
            bitmapYuncai = BitmapFactory.decodeResource(context.getResources(), R.drawable.yuncai);
        }
        if (null == bitmapDq || bitmapDq.isRecycled()) {
            bitmapDq = BitmapFactory.decodeResource(context.getResources(), R.drawable.dq);
        }
        if (null == bitmapFengche || bitmapFengche.isRecycled()) {
            bitmapFengche = BitmapFactory.decodeResource(context.getResources(), R.drawable.fengche);
        }
        if (null == bitmapFengchegan || bitmapFengchegan.isRecycled()) {
            bitmapFengchegan = BitmapFactory.decodeResource(context.getResources(), R.drawable.fengchegan);
        }

        // These are unscaled pixel sizes; each draw multiplies them by that pair's own scale.
        fengcheWidth = bitmapFengche.getWidth();
        bitmapFengche.getHeight();
        fengcheganWidth = bitmapFengchegan.getWidth();
        fengcheganHeight = bitmapFengchegan.getHeight();
    }

    /**
     * width2 doubles the measured width, and spacing is a third of it minus 0.6 of a windmill
     * width. For example, a 540 px view with a 100 px bitmapFengche gives width2 1080 and spacing
     * 360 - 60 = 300. cloudY converts 128 dp to pixels with rounding, giving 384 at density 3.0.
     */
    private void getSize() {
        width2 = getMeasuredWidth() * 2;
        height  = getMeasuredHeight();
        spacing = width2 / 3 - fengcheWidth * 0.6f;
        float density =  this.context.getResources().getDisplayMetrics().density;
        cloudY = (int)(128.0f * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.reset();
        // Both images use half the combined offset, which makes them scroll slower than the
        // windmills.
        matrix.postTranslate((offsetX + offsetY) * 0.5f, cloudY);
        canvas.drawBitmap(bitmapYuncai, matrix, null);
        matrix.reset();
        matrix.postTranslate((offsetX + offsetY) * 0.5f, cloudY);
        canvas.drawBitmap(bitmapDq, matrix, null);
        if (this.showFengche) {
            canvas.save();
            // Each windmill group gets the full offset on the canvas, and save/restore keeps that
            // translation from stacking across groups.
            canvas.translate(offsetX + offsetY, 0.f);
            matrix.reset();
            matrix.postScale(0.75f, 0.75f);
            matrix.postTranslate(0, fengcheY);
            canvas.drawBitmap(bitmapFengche, matrix, null);
            matrix.reset();
            matrix.postScale(0.75f, 0.75f);
            // The pole is centred under the head by shifting it half the width difference, scaled
            // by the same 0.75.
            matrix.postTranslate(0 + (fengcheWidth / 2  - fengcheganWidth / 2) * 0.75f, fengcheY);
            canvas.drawBitmap(bitmapFengchegan, matrix, null);
            canvas.restore();

            canvas.save();
            canvas.translate(offsetX + offsetY, 0.f);
            matrix.reset();
            matrix.postScale(0.9f, 0.9f);

            matrix.postTranslate(cloudX, cloudOffsetY);
            matrix.postRotate(0, (cloudX + (fengcheWidth / 2) * 0.9f), ((fengcheWidth / 2) * 0.9f + cloudOffsetY));
            canvas.drawBitmap(bitmapFengche, matrix, null);
            matrix.reset();
            matrix.postScale(0.9f, 0.9f);
            matrix.postTranslate(cloudX + (fengcheWidth / 2 - fengcheganWidth / 2) * 0.9f, cloudOffsetY);
            canvas.drawBitmap(bitmapFengchegan, matrix, null);
            canvas.restore();

            canvas.save();
            canvas.translate(offsetX + offsetY, 0.f);
            matrix.reset();
            matrix.postScale(0.6f, 0.6f);

            matrix.postTranslate(farX, farY);
            canvas.drawBitmap(bitmapFengche, matrix, null);
            matrix.reset();
            matrix.postScale(0.6f, 0.6f);
            matrix.postTranslate(farX + (fengcheWidth / 2 - fengcheganWidth / 2) * 0.6f, farY);
            canvas.drawBitmap(bitmapFengchegan, matrix, null);
            canvas.restore();
        }
    }

    public void setShowFengche(boolean show) {
        showFengche = show;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getSize();
        // Each y is the height minus the scaled pole height, so every pole ends on the bottom
        // edge; for example, height 800 with a 200 px pole gives fengcheY 650. cloudX equals the
        // view width minus 0.9 of a windmill width, so the middle head ends flush with the right
        // edge at zero offset. farX is 3 × spacing (900 in the example above), which starts
        // off-screen to the right.
        fengcheY = height - fengcheganHeight * 0.75f;
        cloudX = width2 / 2 - fengcheWidth * 0.9f;
        cloudOffsetY = height - fengcheganHeight * 0.9f;
        farX = 3 * spacing;
        farY = height - fengcheganHeight * 0.6f;
    }

    public void setMyBackgroundColor(int color){
        BackgroundView.this.setBackgroundColor(color);
    }

}
