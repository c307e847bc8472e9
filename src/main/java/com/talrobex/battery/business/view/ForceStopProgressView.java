/*
 * Circular progress indicator: a thick track circle, an arc in progressColor starting at the top
 * (startAngle -90), and two thin rings, one outside the track and one inside it. progress is the
 * arc's sweep in degrees. While scroller is running, computeScroll sets progress to scroller's x
 * position divided by 1000. Every change goes through setProgress, which notifies ProgressCallback
 * and schedules a redraw.
 */
package com.talrobex.battery.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.power.sjsdzj1sdlja.R;

public class ForceStopProgressView extends View {

    /**
     * A 1 dp gap that moves the inner ring further inward from the arc.
     */
    public final int gapWidth;
    public float ringWidth;
    public float trackWidth;
    public int trackColor = 0xFFCFD8DC;
    public int ringColor = 0xFFFFFFFF;
    public int progressColor = 0xFF2196F3;
    public Paint trackPaint;

    // 进度圆弧向内缩进的距离
    public int inset;
    public Paint ringPaint;
    public float progress = 0f;
    public int startAngle = -90;
    public Paint progressPaint;
    public RectF arcBounds;
    public Scroller scroller = null;
    public boolean finishing = false;
    public ProgressCallback progressCallback = null;

    public interface ProgressCallback {
        void onAnimationEnd();

        void onProgressChanged(float progress);
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public ForceStopProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring is 10 dp and the track 3.5 times that; at density 2.0 this gives 20 px and 70
        // px.
        ringWidth = dipToPx(context, 10f);
        trackWidth = (float) (ringWidth * 3.5);
        inset = dipToPx(context, 2f);
        {
            // 进度外面的圆环
            ringPaint = new Paint();
            ringPaint.setColor(ringColor);
            ringPaint.setStrokeWidth(ringWidth);
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);
        }
        {
            // 进度背景圆
            trackPaint = new Paint();
            trackPaint.setColor(trackColor);
            trackPaint.setStrokeWidth(trackWidth);
            trackPaint.setAntiAlias(true);
            trackPaint.setStyle(Paint.Style.STROKE);
        }
        {
            progressPaint = new Paint();
            progressPaint.setStrokeWidth(trackWidth);
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
        }
        // The linear interpolator makes the arc grow at a constant rate.
        scroller = new Scroller(getContext(), new LinearInterpolator());
        // The colorPrimary resource replaces the default blue before the first draw.
        progressColor = getResources().getColor(R.color.colorPrimary);
        gapWidth = dipToPx(getContext(), 1f);
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
     */
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        if (progressCallback != null) {
            progressCallback.onProgressChanged(progress);
        }
        // postInvalidate lets this run from threads other than the UI thread.
        postInvalidate();
    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // For example, currX 180000 gives progress 180, a half circle.
            setProgress(scroller.getCurrX() / 1000f);
        }
        // The flag is cleared before the callback, so onAnimationEnd fires once each time it is
        // set.
        if (finishing) {
            finishing = false;
            if (progressCallback != null) {
                progressCallback.onAnimationEnd();
            }
            postInvalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the width, so the view is expected to be square.
        int center = getWidth() / 2;
        float centerF = center;
        int circleRadius = (int) (centerF - ringWidth / 2f);
        int trackRadius = (int) (centerF - trackWidth / 2f);
        // Bounds are computed on the first draw and kept, so a later size change does not move the
        // arc. For example, width 400 with track 70 px and inset 4 px gives trackRadius 165 and
        // bounds 39 to 361.
        if (arcBounds == null) {
            arcBounds = new RectF(center - trackRadius + inset, center - trackRadius + inset, center + trackRadius - inset,
                    center + trackRadius - inset);
        }
        canvas.drawCircle(centerF, centerF, trackRadius, trackPaint);
        progressPaint.setColor(progressColor);
        canvas.drawArc(arcBounds, startAngle, progress / 1f, false, progressPaint);
        canvas.drawCircle(centerF, centerF, circleRadius, ringPaint);
        // The inner ring sits one ring width's offset inside the track, minus two insets and the
        // gap. With width 400, ring 20 px, inset 4 and gap 2, circleRadius is 190, trackRadius
        // 165, and the inner radius is 165 - 25 - 8 - 2 = 130.
        canvas.drawCircle(centerF, centerF, (trackRadius - (circleRadius - trackRadius) - inset * 2 - gapWidth), ringPaint);
    }

    public void setProColor(int color){
        progressColor = color;
        invalidate();
    }
}
