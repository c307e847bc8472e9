/*
 * Reports a tab statistic whenever a page is selected, naming the tab by the entry of tabsView.d
 * at that position.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.cmcm.cmgame.TabsPagerView;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final TabsPagerView tabsView;

    public TabPageChangeListener(TabsPagerView view) {
        this.tabsView = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

        // Positions at or past the list size report nothing; otherwise the selection goes out both
        // as a "tab=<name>, action=1" string to StatReporter and as a TabStatEvent with tab and
        // action params.
        if (position < tabsView.d.size()) {

            final String name = tabsView.d.get(position);

            StatEvent event = new TabStatEvent();
            String data = "tab=" + name + ", action=1";
            StatReporter.instance.record("gamemoneysdk_game_main", data);
            event.addParam("tab", name);
            event.params.put("action", String.valueOf(1));
            event.report();
        }
    }
}
