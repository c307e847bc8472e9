/*
 * Copies each selected pager position into the banner view's currentIndex field and, when the
 * banner has an indicator, moves the indicator to the same position.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.talrobex.battery.business.m.luckymoney.base.LuckyMoneyBannerView2;

/**
 * Keeps the lucky-money banner's current page and its indicator in step with the pager.
 */
public class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final LuckyMoneyBannerView2 bannerView;

    public BannerPageListener(LuckyMoneyBannerView2 bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int position) {
        bannerView.currentIndex = position;
        // A banner without an indicator still gets currentIndex updated.
        if (bannerView.indicator != null) {
            bannerView.indicator.setCurrentPosition(position);
        }
    }
}
