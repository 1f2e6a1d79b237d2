package gamelist;

import java.util.ArrayList;

import app.list.TextItem;
import catalog.GameInfo;

/**
 * A row of games: their names, in list order.
 */
public class GameListItem extends TextItem {
    public ArrayList<GameInfo> games;
    public int style;

    public GameListItem(ArrayList<GameInfo> games) {
        this(games, 0, 1);
    }

    public GameListItem(ArrayList<GameInfo> games, int itemId, int style) {
        this.games = games;
        this.itemId = itemId;
        this.style = style;
        StringBuilder names = new StringBuilder();
        for (GameInfo game : games) {
            names.append(names.length() > 0 ? ", " : "").append(game.description);
        }
        title = names.toString();
    }
}
