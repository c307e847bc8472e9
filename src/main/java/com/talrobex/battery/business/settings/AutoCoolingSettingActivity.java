/*
 * Lets the user switch automatic cooling on or off, pick a threshold of 30 to 40 on an 11-bar
 * strip, and toggle per-config rows. onSafeCreate loads the threshold and master switch from Prefs
 * into thresholdIndex and coolingEnabled, adds the top row, attaches the adapter and posts a
 * ThresholdLoader with this activity to MainThread2. The adapter reads those shared fields to draw
 * rows. Its click and touch handlers write Prefs, start or stop CoolingManager, then call
 * notifyDataSetChanged so every row redraws from the updated fields.
 */
package com.talrobex.battery.business.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AppUtils;
import unnamed.CoolingManager;
import unnamed.MainThread2;
import unnamed.NaviBarListener;
import unnamed.Prefs;
import unnamed.ThresholdLoader;

/**
 * 类描述：温度保护 - 自动冷却设置页面
 */
public class AutoCoolingSettingActivity extends BaseFrameActivity {
    /**
     * Rows backing the list, in display order. Any row whose type is not 0 must have its config
     * set before getView reaches it.
     */
    public List<AutoCoolingItem> items = new ArrayList<AutoCoolingItem>();
    public List<AutoCoolingItem> tempItems = new ArrayList<AutoCoolingItem>();
    /**
     * Configs the user has toggled on this screen. The whole list is passed to saveConfigs on each
     * toggle, and the contains check keeps one entry per config.
     */
    public List<CoolingManager.Config> selectedItems = new ArrayList<CoolingManager.Config>();
    public AutoCoolingAdapter adapter = null;
    public ListView listView = null;
    /**
     * Selected bar, 0 to 10, meaning a threshold of thresholdIndex + 30 degrees; it indexes barIds
     * directly.
     */
    public int thresholdIndex = 0;

    /**
     * Bar views in threshold order: index i is the bar shown for a stored value of 30 + i, so the
     * array needs exactly 11 entries to match the 0–10 clamp.
     */
    public static final int[] barIds = new int[]{
            R.id.iv_bar30,
            R.id.iv_bar31,
            R.id.iv_bar32,
            R.id.iv_bar33,
            R.id.iv_bar34,
            R.id.iv_bar35,
            R.id.iv_bar36,
            R.id.iv_bar37,
            R.id.iv_bar38,
            R.id.iv_bar39,
            R.id.iv_bar40,
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSafeCreate(Bundle saveInstanceState) {
        super.onSafeCreate(saveInstanceState);
        setContentView(R.layout.activity_auto_cooling_setting);
        // The preference holds degrees, and the default of 35 gives index 5. A stored value
        // outside 30–40 would give an index outside barIds.
        thresholdIndex = Prefs.getInt("auto_cooling_threshold_value", 35) - 30;
        coolingEnabled = Prefs.getBoolean("auto_cooling_threshold_switch", false);

        // Position 0 is always this type-0 row carrying the master switch and the threshold strip;
        // getView and onClick special-case position 0.
        items.add(new AutoCoolingItem(0));

        NaviBar titleBar = (NaviBar) findViewById(R.id.navi_bar);

        titleBar.setListener(new NaviBarListener(this));

        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new AutoCoolingAdapter();
        listView.setAdapter(adapter);
        // The adapter is already attached, so a later change to the rows shows up once the adapter
        // is notified.
        MainThread2.post(new ThresholdLoader(this));
    }

    /**
     * Row model that also serves as its own view holder. The view fields are reassigned on every
     * getView, because the holder is not stored on the row view, and position is recorded so
     * onClick can tell which row was hit.
     */
    public static class AutoCoolingItem {

        public AutoCoolingItem(int type) {
            this.type = type;
        }

        public ImageButton iconButton;
        public ImageButton switchButton;
        public TextView hintView;
        public TextView titleView;
        public View progressLayout;
        public View progressDisableLayout;
        public int position;
        public int type;
        public CoolingManager.Config config;
    }

    /**
     * Mirror of the "auto_cooling_threshold_switch" preference. getView reads it to lock or unlock
     * rows, and onClick flips it.
     */
    public boolean coolingEnabled = false;

    /**
     * Type 0 inflates item_auto_cooling and any other type inflates item_auto_cooling_wb. ListView
     * requires getItemViewType to stay below getViewTypeCount, so row types must be 0 or 1.
     */
    public class AutoCoolingAdapter extends BaseAdapter implements View.OnClickListener {
        public static final int TYPE_CUSTOM = 0;
        public static final int TYPE_COUNT = 2;

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            View rowView = null;
            final AutoCoolingItem viewHolder;
            switch (itemType) {
                case TYPE_CUSTOM:
                    viewHolder = items.get(position);
                    // Reusing convertView works because ListView only hands back a recycled view
                    // of the same view type.
                    if (null == convertView) {
                        rowView = LayoutInflater.from(AppUtils.context).inflate(R.layout.item_auto_cooling, null);
                    } else {
                        rowView = convertView;
                    }
                    viewHolder.switchButton = (ImageButton) rowView.findViewById(R.id.ib_switcher);
                    viewHolder.hintView = (TextView) rowView.findViewById(R.id.tv_hint);
                    viewHolder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
                    viewHolder.progressLayout = rowView.findViewById(R.id.ll_progress);
                    viewHolder.progressDisableLayout = rowView.findViewById(R.id.ll_progress_disable);

                    // Only the row at position 0 gets the title, switch and threshold strip;
                    // type-0 rows elsewhere get just their view lookups.
                    if (position == 0) {
                        viewHolder.titleView.setText(R.string.cooling_auto_title);
                        viewHolder.hintView.setText(R.string.cooling_auto_threshold_hint);
                        viewHolder.switchButton.setImageResource(coolingEnabled ? R.drawable.on : R.drawable.off);

                        viewHolder.progressLayout.setTag(viewHolder);

                        if (coolingEnabled) {
                            viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            viewHolder.progressDisableLayout.setVisibility(View.GONE);
                            // Only the selected bar is made visible here. The touch handler hides
                            // the old bar when the index changes.
                            viewHolder.progressLayout.findViewById(barIds[thresholdIndex]).setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.progressLayout.setVisibility(View.GONE);
                            viewHolder.progressDisableLayout.setVisibility(View.VISIBLE);
                        }

                        // The strip is split into 11 equal slots. For example, a width of 550 px
                        // gives 50 px slots, and a touch at x = 130 selects slot 2, stored as 32
                        // degrees.
                        viewHolder.progressLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                float width = view.getWidth() / 11f;

                                // Without a pointer there is no x to read, so the event is
                                // consumed and ignored.
                                if (motionEvent.getPointerCount() <= 0) {
                                    return true;
                                }

                                float nextX = motionEvent.getX(0);

                                boolean stepEnough = true;

                                // ACTION_DOWN always acts and records the start x. Later events
                                // act only after the finger has moved at least half a slot from
                                // the last accepted x.
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    touchX = motionEvent.getX();
                                    stepEnough = motionEvent.getPointerCount() > 0;
                                } else {
                                    // With 50 px slots and touchX at 130, a move to 150 (20 < 25)
                                    // is ignored, while a move to 160 (30 ≥ 25) acts and selects
                                    // slot 3.
                                    stepEnough = !(Math.abs(nextX - touchX) < width * 0.5);
                                }

                                if (stepEnough && (
                                        motionEvent.getAction() == MotionEvent.ACTION_DOWN ||
                                                motionEvent.getAction() == MotionEvent.ACTION_MOVE ||
                                                motionEvent.getAction() == MotionEvent.ACTION_CANCEL ||
                                                motionEvent.getAction() == MotionEvent.ACTION_UP
                                )) {

                                    // touchX changes only when an event acts, so the half-slot
                                    // distance is always measured from the last accepted position.
                                    touchX = nextX;

                                    // Dragging past either edge gives an x below 0 or beyond the
                                    // width, hence the clamp to 0–10.
                                    int targetIndex = (int) (nextX / width);

                                    if (targetIndex < 0) {
                                        targetIndex = 0;
                                    }

                                    if (targetIndex > 10) {
                                        targetIndex = 10;
                                    }

                                    if (targetIndex != thresholdIndex) {
                                        view.findViewById(barIds[thresholdIndex]).setVisibility(View.GONE);

                                        thresholdIndex = targetIndex;

                                        // The value is stored as degrees, so index 10 is saved as
                                        // 40. The preference changes only when the slot actually
                                        // changes.
                                        Prefs.putInt("auto_cooling_threshold_value", thresholdIndex + 30, null);
                                    }

                                    // Re-shows the target bar even when the index is unchanged,
                                    // for example on ACTION_DOWN over the already selected slot.
                                    View target = view.findViewById(barIds[targetIndex]);
                                    if (!target.isShown()) {
                                        target.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Returning true consumes the gesture, so the following MOVE and
                                // UP events keep arriving at this listener.
                                return true;
                            }
                        });
                    }

                    break;
                default:
                    // Rows of this type read config.icon, config.label and config.enabled, so
                    // config must be non-null.
                    if (null == convertView) {
                        rowView = LayoutInflater.from(AppUtils.context).inflate(R.layout.item_auto_cooling_wb, null);
                    } else {
                        rowView = convertView;
                    }
                    viewHolder = items.get(position);
                    viewHolder.hintView = (TextView) rowView.findViewById(R.id.tv_hint);
                    viewHolder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
                    viewHolder.switchButton = (ImageButton) rowView.findViewById(R.id.ib_switcher);

                    viewHolder.iconButton = (ImageButton) rowView.findViewById(R.id.ib_icon);
                    viewHolder.iconButton.setImageDrawable(viewHolder.config.icon);

                    viewHolder.hintView.setText(viewHolder.config.label);

                    // Only the first row after the top one shows its title; later rows hide
                    // theirs.
                    if (position == 1) {
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.titleView.setVisibility(View.GONE);
                    }

                    // A config shows as on only while the master switch is also on, whatever its
                    // own enabled flag says.
                    if (viewHolder.config.enabled && coolingEnabled) {
                        viewHolder.switchButton.setImageResource(R.drawable.on);
                    } else {
                        viewHolder.switchButton.setImageResource(R.drawable.off);
                    }

                    break;
            }

            // The tag carries the row model so onClick can recover its position and config.
            viewHolder.switchButton.setTag(viewHolder);

            viewHolder.position = position;

            // While cooling is off, every row except the top one loses its click listener, which
            // locks those toggles. The master switch is always clickable.
            if (!coolingEnabled && position != 0) {
                viewHolder.switchButton.setOnClickListener(null);
            } else {
                viewHolder.switchButton.setOnClickListener(this);
            }

            return rowView;
        }

        @Override
        public void onClick(View view) {
            AutoCoolingItem item = (AutoCoolingItem) view.getTag();
            switch (item.position) {
                case 0:
                    // The new master state is persisted first. Turning on starts CoolingManager;
                    // turning off cancels and clears its timer, and the null check covers a timer
                    // that was never started.
                    coolingEnabled = !coolingEnabled;
                    Prefs.putBoolean("auto_cooling_threshold_switch", coolingEnabled, null);
                    if (coolingEnabled) {
                        CoolingManager.getInstance().start();
                    } else {
                        CoolingManager instance = CoolingManager.getInstance();
                        Timer timer = instance.timer;
                        if (timer != null) {
                            timer.cancel();
                            instance.timer = null;
                        }
                    }
                    break;
                default:
                    // A config becomes enabled only if it was off and cooling is on; every other
                    // case turns it off.
                    if (!item.config.enabled && coolingEnabled) {
                        item.config.enabled = true;
                    } else {
                        item.config.enabled = false;
                    }

                    if (!selectedItems.contains(item.config)) {
                        selectedItems.add(item.config);
                    }

                    // Only the configs touched on this screen are passed to saveConfigs, not every
                    // row's config.
                    CoolingManager.getInstance().saveConfigs(selectedItems);

                    break;
            }

            // Redraws all rows so switch images and the lock state reflect the new flags.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads items directly, so getItem and getItemId are never used to build rows.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * X position of the last touch event the strip acted on. It starts at -1 and is overwritten on
     * every ACTION_DOWN.
     */
    public float touchX = -1;
}
