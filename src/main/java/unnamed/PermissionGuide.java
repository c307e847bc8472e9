/*
 * Holds a permission row's icon and text resource ids and flips both between the denied and
 * granted looks. setGranted finds the row's permission by matching its current text against either
 * side of each pair.
 */
package unnamed;

import com.talrobex.function.R;

/**
 * One row of the one-key permission page: the state icon and the text of a permission.
 */
public class PermissionGuide {

    /** Pairs of texts {denied, granted} that setGranted switches between. */
    public static final int[][] TEXT_PAIRS = {
            {R.string.okp_trash_clean_permission_denied, R.string.okp_trash_clean_permission_grant},
            {R.string.okp_cooling_permission_denied, R.string.okp_cooling_permission_grant},
            {R.string.okp_notification_clean_permission_denied, R.string.okp_notification_clean_permission_grant},
            {R.string.okp_deep_clean_permission_denied, R.string.okp_deep_clean_permission_grant}
    };

    public int iconRes;
    public int textRes;

    public PermissionGuide(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    /**
     * Shows the row as granted or denied: the icon and the text of the same permission in that state.
     */
    public void setGranted(boolean granted) {
        iconRes = granted ? R.drawable.permission_grant : R.drawable.permission_denied;
        for (int[] pair : TEXT_PAIRS) {
            // Matching either side lets the call be repeated in any order, so a row showing the
            // granted text can be switched back to denied. A text found in no pair is left as it
            // is, while the icon still changes.
            if (textRes == pair[0] || textRes == pair[1]) {
                textRes = granted ? pair[1] : pair[0];
                // Only the first matching pair is used, so each text id belongs in a single pair.
                return;
            }
        }
    }
}
