/*
 * Handles a tap on a year in a date picker's year grid by moving the calendar to that year and
 * returning to the day view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.YearGridAdapter;

public class YearClickListener implements View.OnClickListener {
    public final YearGridAdapter adapter;
    public final int year;

    public YearClickListener(YearGridAdapter adapter, int year) {
        this.adapter = adapter;
        this.year = year;
    }

    @Override
    public void onClick(View view) {
        // Keeps the current month and swaps in the tapped year, then clamps the result to the
        // calendar's bounds. Tapping 2019 while March 2021 is shown gives March 2019, or a month
        // within the bounds if March 2019 falls outside them.
        Month moveTo = adapter.materialCalendar.getCalendarConstraints()
                .clamp(Month.create(year, adapter.materialCalendar.current.month));
        adapter.materialCalendar.setCurrentMonth(moveTo);
        adapter.materialCalendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
    }
}
