/*
 * Sends the navigation bar's back tap to the owning activity's onBackPressed. The home tap does
 * nothing.
 */
package unnamed;

import com.talrobex.framework.view.NaviBar;

public class NaviBackListener3 implements NaviBar.OnNaviClickListener {
    public final BaseNaviActivity owner;

    public NaviBackListener3(BaseNaviActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick() {
        owner.onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }
}
