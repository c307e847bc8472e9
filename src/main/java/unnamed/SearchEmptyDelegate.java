/*
 * A RecyclerView item delegate for GameInfo items whose show type is -1. It inflates the search
 * empty layout and uses a holder that keeps no view references, so binding needs no data.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class SearchEmptyDelegate extends ItemViewDelegate {
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object info, int position) {
        // Binding only casts; nothing in the empty layout is filled.
        EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
        GameInfo gameInfo = (GameInfo) info;
    }

    @Override
    public boolean isForViewType(Object info, int position) {
        // Every item passed here must be a GameInfo, otherwise the cast throws ClassCastException.
        GameInfo gameInfo = (GameInfo) info;
        return gameInfo.getShowType() == -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_search_empty_layout;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
