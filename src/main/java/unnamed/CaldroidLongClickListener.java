/*
 * Handles long presses on calendar grid cells: it looks up the date at the pressed position and
 * passes it to the fragment's listener unless that date is blocked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talrobex.newbattery.charge.caldroid.CaldroidFragment;

public class CaldroidLongClickListener implements AdapterView.OnItemLongClickListener {

    public final CaldroidFragment calendarFragment;

    public CaldroidLongClickListener(CaldroidFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long l) {

        // Get the date
        CalendarDay dateTime = CaldroidLongClickListener.this.calendarFragment.dateInMonthsList.get(index);

        // With no listener set, the press is still reported as consumed.
        if (calendarFragment.caldroidListener != null) {
            // A date is blocked if it falls before the minimum, after the maximum, or in the
            // disabled list (matched by indexOf). These checks are skipped when clicks on disabled
            // dates are allowed. Returning false leaves the press unconsumed.
            if (!calendarFragment.enableClickOnDisabledDates) {
                if (calendarFragment.minDateTime != null && dateTime.isBefore(calendarFragment.minDateTime)) {
                    return false;
                }
                if (calendarFragment.maxDateTime != null && dateTime.isAfter(calendarFragment.maxDateTime)) {
                    return false;
                }
                if (calendarFragment.disableDates != null && calendarFragment.disableDates.indexOf(dateTime)
                        != -1) {
                    return false;
                }
            }
            calendarFragment.caldroidListener.onLongClickDate(CalendarUtils.toDate(dateTime), view);
        }
        return true;
    }
}
