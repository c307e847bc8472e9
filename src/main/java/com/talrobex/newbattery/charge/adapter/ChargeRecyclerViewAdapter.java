/*
 * Builds the charge page's list from two fixed rows plus a flat list. setData sorts the days
 * newest first and places after each day the details whose day field equals it. getItemViewType
 * treats positions 0 and 1 as the fixed rows and reads the rest from rows at position minus two.
 * Views are plain TextViews or a spacer built in code, and onBindViewHolder fills them by type;
 * the summary row opens the summary page with both counts as extras.
 */
package com.talrobex.newbattery.charge.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.function.R;
import com.talrobex.newbattery.charge.ChargeProtectionActivity;
import com.talrobex.newbattery.charge.ChargeSummaryActivity;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDay;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The charge page's list: a clear first row over the charge button, a summary row (days kept
 * full and healthy charges; it opens the summary page), then each charge day, newest first, with
 * its charges that kept the battery full.
 */
public class ChargeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types; TYPE_SPACE and TYPE_SUMMARY occur only at positions 0 and 1.
     */
    public static final int TYPE_SPACE = 0;
    public static final int TYPE_SUMMARY = 1;
    public static final int TYPE_DAY = 2;
    public static final int TYPE_DETAIL = 3;

    public final ChargeProtectionActivity activity;
    /**
     * Counts shown in the summary row and passed to the summary page when it is clicked.
     */
    public long maintainCount;
    public long healthCount;
    /** The rows after the first two: PowerChargeDay or PowerChargeDetail. */
    public final List<Object> rows = new ArrayList<>();

    public ChargeRecyclerViewAdapter(ChargeProtectionActivity activity) {
        this.activity = activity;
    }

    public void setData(long maintainCount, long healthCount, ArrayList<PowerChargeDay> chargeDays,
                        ArrayList<PowerChargeDetail> maintainDays) {
        this.maintainCount = maintainCount;
        this.healthCount = healthCount;
        rows.clear();
        // Sorts a copy so the caller's list keeps its order; null is treated as no days.
        ArrayList<PowerChargeDay> days = chargeDays == null ? new ArrayList<PowerChargeDay>() : new ArrayList<>(chargeDays);
        Collections.sort(days, new Comparator<PowerChargeDay>() {
            @Override
            public int compare(PowerChargeDay a, PowerChargeDay b) {
                // The arguments are swapped (b before a) for descending order, e.g. days 100, 300,
                // 200 become 300, 200, 100. Long.compare avoids the overflow that subtracting two
                // longs could cause.
                return Long.compare(b.day, a.day);
            }
        });
        for (PowerChargeDay day : days) {
            rows.add(day);
            // Details are matched by exact equality of day, so they must carry the same day-start
            // value as their PowerChargeDay. A detail with no matching day is never shown, and a
            // day listed twice shows its details twice.
            if (maintainDays != null) {
                for (PowerChargeDetail detail : maintainDays) {
                    if (detail.day == day.day) {
                        rows.add(detail);
                    }
                }
            }
        }
        // The whole list is refreshed because rows is rebuilt from scratch.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always at least 2, so the spacer and summary rows show even with no data.
        return 2 + rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SPACE;
        }
        if (position == 1) {
            return TYPE_SUMMARY;
        }
        // For example, rows [day A, detail, day B] give SPACE, SUMMARY, DAY, DETAIL, DAY at
        // positions 0 to 4.
        return rows.get(position - 2) instanceof PowerChargeDay ? TYPE_DAY : TYPE_DETAIL;
    }

    public static int dp(Context context, int dp) {
        // The cast truncates, e.g. 16 dp at density 1.33 gives 21.28, stored as 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == TYPE_SPACE) {
            view = new View(context);
            // 240 dp tall with no background set, so nothing is drawn and what lies behind the
            // list shows through.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 240)));
        } else {
            TextView text = new TextView(context);
            int padding = dp(context, 16);
            // Detail rows get a smaller top padding (a quarter of 16 dp) so they sit close under
            // their day row.
            text.setPadding(padding, viewType == TYPE_DETAIL ? padding / 4 : padding / 2, padding, padding / 2);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == TYPE_DETAIL ? 13 : 15);
            text.setTextColor(viewType == TYPE_DETAIL ? 0xFF757575 : 0xFF212121);
            text.setBackgroundColor(0xFFFFFFFF);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = text;
        }
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; all binding
        // goes through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The spacer has nothing to bind.
        if (type == TYPE_SPACE) {
            return;
        }
        TextView text = (TextView) holder.itemView;
        Context context = text.getContext();
        if (type == TYPE_SUMMARY) {
            text.setText(context.getString(R.string.charge_record_summary, maintainCount, healthCount));
            // The counts are read from the adapter's fields at click time, not at bind time, so
            // the values from the latest setData are sent.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ChargeSummaryActivity.class);
                    intent.putExtra("KEY_BOOST_COUNT", maintainCount);
                    intent.putExtra("KEY_HEALTH_COUNT", healthCount);
                    activity.startActivity(intent);
                }
            });
        } else if (type == TYPE_DAY) {
            PowerChargeDay day = (PowerChargeDay) rows.get(position - 2);
            // The day's start is shown as a date in the device's default time zone.
            text.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(day.day)));
            // Listeners are cleared on day and detail rows because a recycled view may still carry
            // the summary row's listener.
            text.setOnClickListener(null);
        } else {
            PowerChargeDetail detail = (PowerChargeDetail) rows.get(position - 2);
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(detail.startTime));
            // Shows the start time and the start and end levels; endTime and maintainTimes are not
            // shown here.
            text.setText(context.getString(R.string.charge_record_detail, time, detail.startLevel, detail.endLevel));
            text.setOnClickListener(null);
        }
    }
}
