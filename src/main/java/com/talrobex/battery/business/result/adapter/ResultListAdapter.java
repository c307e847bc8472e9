/*
 * List adapter for the result screen, built on BaseQuickAdapter with one row layout. For each item
 * class, convert picks whether the row shows its text content, an ad view in the frame, or
 * neither. onBindViewHolder adds a row click that reports the item's data index, and removeByType
 * drops entries by their type string and refreshes the list.
 */
package com.talrobex.battery.business.result.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

import unnamed.AdListItem;
import unnamed.BannerResultItem;
import unnamed.ResultItem;

/**
 * Rows of the clean result list. A follow-up entry shows its icon, title and description; a banner
 * row shows its ad view; the placeholder row stays empty. A tap on a row goes to the item click
 * listener.
 */
public class ResultListAdapter extends BaseQuickAdapter<ResultItem> {
    public final int pageType;

    public ResultListAdapter(List<ResultItem> data, int pageType) {
        super(R.layout.item_clean_result, data);
        this.pageType = pageType;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The header holder has no item of its own, so it gets no click handler.
        if (position < getHeaderLayoutCount()) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time from the holder's current adapter position minus
                // the header, so a row that moved since binding still reports its present data
                // index. A negative index is ignored.
                int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && index >= 0) {
                    onItemClickListener.onItemClick(ResultListAdapter.this, v, index);
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder holder, ResultItem item, int position) {
        View content = holder.getView(R.id.ll_result_item_content);
        FrameLayout adContainer = holder.getView(R.id.fl_result_item_ad);
        // A recycled row may still hold the ad view of an earlier item, so the frame is emptied
        // before every bind.
        adContainer.removeAllViews();
        if (item instanceof AdListItem) {
            AdListItem listItem = (AdListItem) item;
            content.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            holder.setText(R.id.tv_result_item_title, listItem.title);
            holder.setText(R.id.tv_result_item_desc, listItem.desc);
            // With iconRes 0 the icon view is left as it is.
            if (listItem.iconRes != 0) {
                holder.setImageResource(R.id.iv_result_item_icon, listItem.iconRes);
            }
        } else if (item instanceof BannerResultItem && ((BannerResultItem) item).getAdView() != null) {
            View adView = ((BannerResultItem) item).getAdView();
            // An Android view can have only one parent and addView throws if it already has one,
            // so the ad view is first detached from any earlier row.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            content.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
        } else {
            content.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /** Removes every follow-up entry of the given type. */
    public void removeByType(String type) {
        boolean removed = false;
        Iterator<ResultItem> iterator = data.iterator();
        while (iterator.hasNext()) {
            ResultItem item = iterator.next();
            if (item instanceof AdListItem && type.equals(((AdListItem) item).type)) {
                // Removing through the iterator avoids a ConcurrentModificationException; the list
                // is refreshed once, and only when an entry matched.
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }
}
