/*
 * Handles navigation bar clicks by routing a left-button click to the owning activity's back-press
 * handling.
 */
package unnamed;

import com.talrobex.framework.view.NaviBar;

public class NaviBackListener3 implements NaviBar.OnNaviClickListener {
    public final BaseNaviActivity owner;

    public NaviBackListener3(BaseNaviActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick() {
        owner.onBackPressed();
    }

    /**
     * Right-button clicks are deliberately ignored.
     */
    @Override
    public void onRightClick() {

    }
}
