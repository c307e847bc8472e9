/*
 * Adapter with a layout per view type. getItemViewType asks each data item for its type, and
 * onCreateViewHolder inflates the layout registered for that type in layouts, while header and
 * load-more rows still go to BaseQuickAdapter. It uses the base's data, header count and listener
 * unchanged.
 */
package com.talrobex.framework.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseQuickAdapter whose items (each a MultiItemEntity) each have a view type with its own layout,
 * added with c(type, layout). Subclasses bind in a(holder, item, position); a click on an item
 * goes to the click listener l with the item's position in the data.
 */
public class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {
    public final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        // The base layout id is 0 because every row layout comes from layouts instead.
        super(0, data);
    }

    /** Uses layoutResId for items of type. */
    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        if (position >= getHeaderLayoutCount() + data.size()) {
            return LOADING_VIEW;
        }
        // Every item must implement MultiItemEntity, or this cast throws ClassCastException.
        return ((MultiItemEntity) data.get(position - getHeaderLayoutCount())).getItemType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A registered type must differ from HEADER_VIEW and LOADING_VIEW, which are routed here
        // first. An unregistered type gets layout 0 from the SparseIntArray, and inflation then
        // fails.
        if (viewType == HEADER_VIEW || viewType == LOADING_VIEW) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == HEADER_VIEW || holder.getItemViewType() == LOADING_VIEW) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                // Both bounds are checked because the holder's position is read at click time, and
                // the row may have left the data since binding.
                if (onItemClickListener != null && index >= 0 && index < data.size()) {
                    onItemClickListener.onItemClick(BaseMultiItemQuickAdapter.this, v, index);
                }
            }
        });
    }
}
