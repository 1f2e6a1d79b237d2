/*
 * A list item that fills a horizontal LinearLayout with one coloured tile per game. Every bind
 * clears the row and rebuilds all the tiles from games. Each tile shows the game's description,
 * uses its base colour and opens the detail activity by gameId.
 */
package gamelist;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.module.activities.MGGameDescribeActivity;

import java.util.ArrayList;

import app.list.BaseHolder;
import app.list.BaseItem;
import app.util.ViewUtils;
import catalog.GameInfo;

/**
 * A row of game tiles, in list order (view type 10012, a plain row from ResultsAdapter). A tap on
 * a tile opens that game's detail page; the row itself takes no taps.
 */
public class GameListItem extends BaseItem {
    public ArrayList<GameInfo> games;
    public int style;

    public GameListItem(ArrayList<GameInfo> games) {
        // The single-argument form uses itemId 0 and style 1.
        this(games, 0, 1);
    }

    public GameListItem(ArrayList<GameInfo> games, int itemId, int style) {
        super(10012);
        this.games = games;
        this.itemId = itemId;
        this.style = style;
        // Taps are handled by each tile's own listener rather than by the item.
        clickable = false;
    }

    @Override
    public void onBind(BaseHolder holder) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are reused, so the tiles from an earlier bind are removed first; otherwise tiles
        // would pile up.
        row.removeAllViews();
        int margin = ViewUtils.dpToPxInt(4);
        for (GameInfo game : games) {
            TextView tile = new TextView(row.getContext());
            tile.setText(game.description);
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(Color.WHITE);
            tile.setBackgroundColor(game.baseColor);
            tile.setOnClickListener(v -> MGGameDescribeActivity.start(v.getContext(), game.gameId));
            // A width of 0 with weight 1 splits the row evenly: three games each get a third,
            // minus their 4dp margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewUtils.dpToPxInt(72), 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(tile, params);
        }
    }
}
