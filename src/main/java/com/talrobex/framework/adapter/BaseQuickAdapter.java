package com.talrobex.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per item, with optional header views on top.
 * Subclasses bind items in convert.
 */
public class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int HEADER_VIEW = 0x00000111;

    public int layoutResId;
    public List<T> data;
    public LinearLayout headerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Adds a view to the header; all headers share one vertical layout at position 0.
     */
    public void addHeaderView(View header) {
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
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) headerLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(headerLayout);
            }
            return new BaseViewHolder(headerLayout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        convert(holder, data.get(index), index);
    }

    /**
     * Binds one item; index is its place in data (headers not counted).
     */
    public void convert(BaseViewHolder holder, T item, int position) {
    }

    /** Item click listener: a(adapter, view, position) with position counted in data. */
    public interface b {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asked for the next page when the load-more row comes into view. */
    public interface c {
        void p();
    }

    /** State of the load-more row; a is its status (1 default, 2 loading, 3 failed, 4 end). */
    public static class LoadMoreView {
        public int a = 1;
    }

    /** Item click listener; the subclass that binds rows calls it. */
    public b l;
    /** Load-more listener; without one there is no load-more row. */
    public c loadMoreListener;
    /** Whether loading more is enabled. */
    public boolean b;
    public LoadMoreView d = new LoadMoreView();
    public RecyclerView recyclerView;

    /** Attaches this adapter to the list view. */
    public void b(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** Number of load-more rows: 1 while loading more is enabled, a listener is set and there is data. */
    public int o() {
        return loadMoreListener != null && b && !data.isEmpty() ? 1 : 0;
    }

    /** Position of the load-more row, after the headers and the data. */
    public int p() {
        return getHeaderLayoutCount() + data.size();
    }
}
