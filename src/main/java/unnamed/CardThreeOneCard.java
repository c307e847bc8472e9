/*
 * Card adapter that claims list items whose view name is "card_three_one", uses the group-card
 * layout for them and wraps each row in a CardViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * card_three_one 类型的卡片
 */
public class CardThreeOneCard extends BaseCardAdapter {
    public CardThreeOneCard(ContextInitializer contextInitializer) {
        super(contextInitializer);
    }

    @Override
    public boolean matchesItem(Object item, int position) {
        // The cast requires every item to be a CubeLayoutInfo, or it throws ClassCastException;
        // because the literal comes first in the comparison, a null view does not match and does
        // not throw.
        CubeLayoutInfo data = (CubeLayoutInfo) item;
        return "card_three_one".equals(data.getView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new CardViewHolder(itemView);
    }
}
