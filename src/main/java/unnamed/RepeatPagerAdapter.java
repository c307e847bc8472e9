/*
 * Pager adapter over the activity's pageFragments list, so the pager's pages and their order
 * follow that list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrobex.sdk.repeat.BaseRepeatUIActivity;

/**
 * The duplicate-file pages, in the order of the activity's pageFragments.
 */
public class RepeatPagerAdapter extends FragmentPagerAdapter {
    public final BaseRepeatUIActivity activity;

    public RepeatPagerAdapter(BaseRepeatUIActivity activity, FragmentManager fm) {
        // With this behaviour only the shown page reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance kept in the list instead of creating a new one.
        return activity.pageFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.pageFragments.size();
    }
}
