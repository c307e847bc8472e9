/*
 * On click, moves the calendar to the month before the last visible month page, and ignores the
 * click when no earlier page exists.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.MonthsPagerAdapter;

public class PreviousMonthClickListener implements View.OnClickListener {
    public final MaterialCalendar calendar;
    public final MonthsPagerAdapter adapter;

    public PreviousMonthClickListener(final MaterialCalendar calendar, final MonthsPagerAdapter adapter) {
        this.calendar = calendar;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // With pages 3 to 5 visible, 5 minus 1 selects page 4. If no item is visible, the layout
        // manager returns -1, so the position becomes -2.
        int position = this.calendar.getLayoutManager().findLastVisibleItemPosition() - 1;
        // When the last visible page is 0, the position is -1 and nothing changes, so the first
        // month is never passed.
        if (position >= 0) {
            this.calendar.setCurrentMonth(this.adapter.getPageMonth(position));
        }

    }
}
