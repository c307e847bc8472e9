/*
 * Tracks tab selector views by tag, together with the selected tag. addTab syncs a new selector
 * with that tag, and select updates every selector and then reports the change. LinkedHashMap
 * keeps the tabs in the order they were added, and a repeated tag replaces the older selector.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import com.talrobex.battery.home.view.MainTabSelector;

/**
 * Keeps a group of tab selectors with exactly one selected, and tells the listener which tab
 * was selected and which one lost the selection.
 */
public class TabGroupManager {

    /**
     * Told of each change of the selected tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(String tag, boolean isSelected);
    }

    public OnTabSelectedListener listener;
    public final Map<String, MainTabSelector> tabs = new LinkedHashMap<>();
    public String selectedTag;

    /**
     * Adds a selector under its tag; it shows as selected only if its tag is the selected one.
     */
    public void addTab(String tag, MainTabSelector selector) {
        tabs.put(tag, selector);
        // A tab added before any select shows as unselected, since equals against a null
        // selectedTag is false.
        selector.setSelected(tag.equals(selectedTag));
    }

    /**
     * Selects the tab with this tag. Selecting the current tab again reports it again, so the
     * listener can refresh its page.
     */
    public void select(String tag) {
        String previous = selectedTag;
        // The tag is taken even if no selector has it, which leaves every selector unselected.
        selectedTag = tag;
        for (Map.Entry<String, MainTabSelector> entry : tabs.entrySet()) {
            entry.getValue().setSelected(entry.getKey().equals(tag));
        }
        if (listener == null) {
            return;
        }
        // Views are updated even without a listener. With tabs a and b and a selected, select("b")
        // reports (a, false) and then (b, true); select("a") again reports only (a, true).
        if (previous != null && !previous.equals(tag)) {
            listener.onTabSelected(previous, false);
        }
        listener.onTabSelected(tag, true);
    }
}
