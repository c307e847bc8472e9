package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.shape.MaterialShapeDrawable;

public class HoleShapeDrawable extends MaterialShapeDrawable {

    public @NonNull final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public @NonNull final RectF bounds;

    public int savedLayerId;

    public HoleShapeDrawable() {
        this(null);
    }

    public HoleShapeDrawable(@Nullable ShapeModel shapeAppearanceModel) {
        super(shapeAppearanceModel == null ? new ShapeModel() : shapeAppearanceModel);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bounds = new RectF();
    }

    public void setRectBounds(float left, float top, float right, float bottom) {
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Drawable.Callback callback = getCallback();
        if (callback instanceof View) {
            View view = (View) callback;
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            savedLayerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        }
        super.draw(canvas);
        canvas.drawRect(bounds, clearPaint);

        if (!(getCallback() instanceof View)) {
            canvas.restoreToCount(savedLayerId);
        }
    }
}
