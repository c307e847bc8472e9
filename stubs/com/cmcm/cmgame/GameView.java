// Stands in for the game SDK's game list view (com.cmcm.cmgame.GameView), which no registry serves: the stand-in has no game service, so the list it shows is empty.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The game list; a(l) builds it, showGames fills it. */
public class GameView extends FrameLayout {
    /** The page that hosts the list. */
    public static Activity n;

    /** Network receiver the host registers for the list. */
    public BroadcastReceiver j;
    /** Whether the list shows its category tabs. */
    public boolean l;
    public TextView emptyView;

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the list area; it shows the empty-list line until games arrive. */
    public void a(boolean showTabs) {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(R.string.cmgame_list_empty);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the number of games the list got; with none, the empty-list line. */
    public void showGames(int count) {
        a(l);
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
    }
}
