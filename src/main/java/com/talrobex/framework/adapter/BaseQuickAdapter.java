/*
 * Adapter whose positions run in this order: an optional single header row, then the data items,
 * then an optional load-more row. getItemCount, getItemViewType and onBindViewHolder all follow
 * that order, and convert receives the data index with the header removed. Load-more is a small
 * state machine in loadMoreView.status: binding the last row in status 1 moves it to 2 and asks
 * loadMoreListener once. loadMoreEnd and loadMoreFail set it to 4 or 3 and clear loading, and a
 * tap on a failed row returns it to 1.
 */
package com.talrobex.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per item, with optional header views on top.
 * Subclasses bind items in convert.
 */
public class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type of the header row; item types must not use this value or LOADING_VIEW.
     */
    public static final int HEADER_VIEW = 0x00000111;
    /** View type of the load-more row after the data. */
    public static final int LOADING_VIEW = 0x00000222;

    public int layoutResId;
    public List<T> data;
    public LinearLayout headerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one; otherwise the caller's list is used as it is, so its
        // changes show here once the adapter is notified.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Adds a view to the header; all headers share one vertical layout at position 0.
     */
    public void addHeaderView(View header) {
        // Only creating the layout adds a row, so only then is position 0 reported as inserted;
        // later headers just grow the existing row.
        boolean added = headerLayout == null;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (added) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        // The header is at most one row, however many header views it holds.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, a header, 10 items and a shown load-more row give 12 rows, with the
        // load-more row at position 11.
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        if (position >= getHeaderLayoutCount() + data.size()) {
            return LOADING_VIEW;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // The single headerLayout is reused whenever a header holder is created, and a view
            // may have only one parent, so it is taken off the old one first.
            ViewGroup oldParent = (ViewGroup) headerLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(headerLayout);
            }
            return new BaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            return new BaseViewHolder(createLoadMoreView(parent));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMoreView(holder, position);
            return;
        }
        // With a header present, position 3 binds data index 2.
        int index = position - getHeaderLayoutCount();
        convert(holder, data.get(index), index);
    }

    /**
     * Binds one item; index is its place in data (headers not counted).
     */
    public void convert(BaseViewHolder holder, T item, int position) {
    }

    /** Item click listener, with position counted in data. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asked for the next page when the load-more row comes into view. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** State of the load-more row: its status (1 default, 2 loading, 3 failed, 4 end). */
    public static class LoadMoreView {
        public int status = 1;
        /** Set by loadMoreEnd(true): at the end the row is removed instead of showing status 4. */
        public boolean endGone;
    }

    /** Item click listener; the subclass that binds rows calls it. */
    public OnItemClickListener onItemClickListener;
    /** Load-more listener; without one there is no load-more row. */
    public RequestLoadMoreListener loadMoreListener;
    /** Whether loading more is enabled. */
    public boolean loadMoreEnable;
    public LoadMoreView loadMoreView = new LoadMoreView();
    public RecyclerView recyclerView;

    /** Attaches this adapter to the list view. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** Number of load-more rows: 1 while loading more is enabled, a listener is set and there is data. */
    public int getLoadMoreViewCount() {
        // After loadMoreEnd(true) the row also stays away, because nextLoadEnable false and
        // endGone true give 0; an empty list hides it too, e.g. after clearData.
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty() && (nextLoadEnable || !loadMoreView.endGone) ? 1 : 0;
    }

    /** Position of the load-more row, after the headers and the data. */
    public int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + data.size();
    }

    /** Removes all items. */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Appends items at the end. */
    public void addData(java.util.Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /** False once loadMoreEnd said there is no next page. */
    public boolean nextLoadEnable = true;
    /** True while the listener is asked for a page and has not answered. */
    public boolean loading;

    /** The load-more row: one centred line of text. */
    public View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(android.view.Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Shows the status of loadMoreView on the row; a failed row asks again when tapped. */
    public void bindLoadMoreView(BaseViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Status 1 and status 2 both show the loading text.
        if (loadMoreView.status == 3) {
            view.setText(R.string.load_more_failed);
        } else if (loadMoreView.status == 4) {
            view.setText(R.string.load_more_end);
        } else {
            view.setText(R.string.load_more_loading);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to 1 and rebinding the row runs autoLoadMore again from the bind, and
                // that makes the retry request.
                if (loadMoreView.status == 3) {
                    loadMoreView.status = 1;
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            }
        });
        autoLoadMore(position);
    }

    /** When the row at the end is shown in status 1, sets status 2 and asks the listener once for the next page. */
    public void autoLoadMore(int position) {
        // Only the last row triggers a request, and only from status 1, so a row showing the end
        // or a failure never asks.
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1 || loadMoreView.status != 1) {
            return;
        }
        loadMoreView.status = 2;
        // loading stops a second bind of the row from asking again before an answer comes through
        // loadMoreEnd or loadMoreFail.
        if (!loading) {
            loading = true;
            if (recyclerView != null) {
                // Posting runs the listener after the current bind pass, where it may change the
                // adapter's data; without a bound RecyclerView it is called at once.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            } else {
                loadMoreListener.onLoadMoreRequested();
            }
        }
    }

    /** No next page: the row shows the end, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        // With no row shown there is nothing to update, and the flags are left as they are.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = false;
        loadMoreView.endGone = gone;
        // When gone, endGone and nextLoadEnable make getLoadMoreViewCount 0, matching the removed
        // row; otherwise the row stays and shows the end text.
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            loadMoreView.status = 4;
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /** The next page failed: the row shows the failure until tapped. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        // Status 3 stops autoLoadMore from asking until the row is tapped.
        loadMoreView.status = 3;
        notifyItemChanged(getLoadMoreViewPosition());
    }
}
