/*
 * Base class for screens that draw one day's battery curve. onSafeCreate takes the day from
 * getDay(), which subclasses override. If that gives null, the day comes from saved state, and
 * onSaveInstanceState writes it back under "tag_day". Each onStart with a known day runs a
 * LineLoadTask in the background. buildLines turns stored power lines into LineData, and
 * subclasses draw that data in showLines.
 */
package com.talrobex.function.battery.activity;

import android.graphics.PointF;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;
import com.talrobex.function.battery.view.BatteryLineView;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.LineLoadTask;
import unnamed.MainThread2;

/**
 * 耗电曲线界面，用于显示耗电曲线
 */


public abstract class BaseBatteryLineActivity extends BaseFrameActivity {

    public String day;

    public String getDay() {
        return null;
    }

    /**
     * Each point's x is the hour of the day as a fraction, and y is its raw power value. For
     * example, 14:45 gives x = 14.75. Lines with null or no points are skipped, and a null input
     * gives an empty list. One Calendar in the default time zone is reused for all points.
     */
    public static ArrayList<BatteryLineView.LineData> buildLines(BaseBatteryLineActivity activity, ArrayList<BatterPowerLine> powerLines) {
        ArrayList<BatteryLineView.LineData> lines = new ArrayList<BatteryLineView.LineData>();
        if (powerLines != null) {
            Calendar calendar = Calendar.getInstance();
            for (BatterPowerLine monitorPowerLine : powerLines) {
                if (monitorPowerLine.points == null) {
                    continue;
                }

                ArrayList<PointF> pointFS = new ArrayList<PointF>();
                for (BatterPowerPoint point : monitorPowerLine.points) {
                    calendar.setTimeInMillis(point.time);
                    float hour = calendar.get(Calendar.HOUR_OF_DAY);
                    float min = calendar.get(Calendar.MINUTE);
                    float x = hour + (min / 60f);
                    float y = point.power;
                    pointFS.add(new PointF(x, y));
                }
                if (pointFS.isEmpty()) {
                    continue;
                }
                BatteryLineView.LineData line = new BatteryLineView.LineData();
                line.points = pointFS;
                line.startColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.color_battery_gradientscolor);
                line.endColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.color_battery_gradientecolor);
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * The base version only stops when the activity is destroyed and draws nothing; subclasses
     * override it to put the lines into their view.
     */
    public void showLines(ArrayList<BatteryLineView.LineData> lines) {
        if (isActivityDestroyed()) {
            return;
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        day = getDay();
        // Saved state is only read when getDay() gives null, so a day supplied by the subclass
        // always takes priority.
        if (day == null && savedInstanceState != null) {
            day = savedInstanceState.getString("tag_day");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("tag_day", day);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so returning to the screen reloads the curve.
        if (day != null) {
            MainThread2.runInBackground(new LineLoadTask(this, day), true);
        }
    }

}
