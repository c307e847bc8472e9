/*
 * Card provider for layout entries whose view is card_search. It inflates the search item layout
 * and wraps each view in a cmnew holder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cmnew.cmchar.cmnew;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class SearchCardProvider extends BaseCardItemProvider {

    public SearchCardProvider(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public boolean matches(Object data, int position) {
        // The cast assumes every data item is a CubeLayoutInfo; any other type throws
        // ClassCastException.
        CubeLayoutInfo cubeLayoutInfo = (CubeLayoutInfo) data;
        return "card_search".equals(cubeLayoutInfo.getView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_search;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new cmnew(view);
    }
}
