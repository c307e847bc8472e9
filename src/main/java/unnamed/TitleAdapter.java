/*
 * Recycler delegate for search-title rows. isForViewType claims items whose show type is 100,
 * createViewHolder looks up the title TextView once per holder, and onBindViewHolder writes the
 * game's name into it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * 搜索标题布局
 */

public class TitleAdapter extends ItemViewDelegate {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Both casts assume the holder came from createViewHolder and the item is a GameInfo; any
        // other type throws ClassCastException.
        TitleViewHolder holder1 = (TitleViewHolder) holder;
        GameInfo gameInfo = (GameInfo) item;
        String name = gameInfo.getName();
        holder1.titleView.setText(name);

    }

    @Override
    public boolean isForViewType(Object item, int position) {
        GameInfo info = (GameInfo) item;
        // Only items whose show type is exactly 100 are handled by this delegate.
        return info.getShowType() == 100;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.cmgame_sdk_search_title_layout2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View parent) {
        return new TitleViewHolder(parent);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once when the holder is created, so binding does not repeat findViewById.
            titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        }
    }
}
