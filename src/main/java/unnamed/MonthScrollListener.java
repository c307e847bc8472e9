/*
 * Keeps a month calendar's current month and its year button in step with a scrolling month list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.MonthsPagerAdapter;

public class MonthScrollListener extends RecyclerView.OnScrollListener {
    public final MaterialCalendar<?> calendar;

    public final MonthsPagerAdapter adapter;

    public final MaterialButton button;

    public MonthScrollListener(
            MaterialCalendar<?> calendar, MonthsPagerAdapter adapter, MaterialButton yearSelector) {
        this.calendar = calendar;
        this.adapter = adapter;
        this.button = yearSelector;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Despite the name, only a backward scroll (dx < 0) uses the first visible position. Any
        // other dx, including 0, uses the last visible one, and that position feeds both
        // calendar.e_3 and the button text.
        int firstVisibleMonthPosition =
                dx < 0
                        ? calendar.n().findFirstVisibleItemPosition()
                        : calendar.n().findLastVisibleItemPosition();
        calendar.e_3 = adapter.g(firstVisibleMonthPosition);
        button.setText(adapter.a.a.b(firstVisibleMonthPosition).b);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Announces the button text once scrolling settles, not on every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.announceForAccessibility(button.getText());
        }
    }
}
