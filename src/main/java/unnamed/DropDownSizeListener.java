/*
 * Sizes the account input's dropdown in a LoginView once the given layout has been measured. The
 * width comes from the layout and the height from a fixed dimension resource, after which the
 * listener unregisters itself so this runs once.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.ui.v.LoginView;

/**
 * 添加布局view树观察者
 * 
 *
 */
public class DropDownSizeListener implements ViewTreeObserver.OnPreDrawListener {

    // 登陆视图
    public final LoginView loginView;
    // 用于测量宽度的UI布局
    public final RelativeLayout layout;

    public DropDownSizeListener(LoginView loginView, RelativeLayout layout) {
        this.loginView = loginView;
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // 1.视图的绘制有时候会比此函数的调用要晚，所以测量后返回0.我们不去移除监听，等待测好
        if (layout.getMeasuredWidth() == 0) {
            return true;
        }
        // 2.设置解析预定义列表的dropdown的宽度
        loginView.accountInput.setDropDownWidth(layout.getMeasuredWidth());
        // 3.设置解析预定义列表的dropdown的高度
        int height = (int) loginView.getResources().getDimension(
                com.qihoo360.accounts.R.dimen.qihoo_accounts_autocompletetext_dropdown_height);
        loginView.accountInput.setDropDownHeight(height);
        // 移除监听
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
