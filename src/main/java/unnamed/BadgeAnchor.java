/*
 * Sizes a badge drawable to an anchor view's drawing rectangle and stores weak references to the
 * anchor and its container on the drawable. It then calls f and invalidates the drawable so it
 * redraws.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.badge.BadgeDrawable;

import java.lang.ref.WeakReference;

/**
 * Badge绑定器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BadgeAnchor {

    /**
     * 绑定badgeDrawable 到 view上，以WeakReference持有view和container
     */
    public static void attachBadge(
            @NonNull BadgeDrawable badgeDrawable,
            @NonNull View anchorView,
            @NonNull FrameLayout containerView) {
        Rect rect = new Rect();
        // getDrawingRect gives the view's own coordinates offset by its scroll, not its position
        // inside the parent.
        anchorView.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);

        // 绑定view到badgeDrawable
        badgeDrawable.o = new WeakReference<>(anchorView);

        // 绑定container to BadgeDrawable
        badgeDrawable.p = new WeakReference<>(containerView);
        badgeDrawable.f();
        // 重绘badgeDrawable
        badgeDrawable.invalidateSelf();
    }
}
