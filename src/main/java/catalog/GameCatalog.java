package catalog;

import java.util.ArrayList;

/**
 * The game catalogue: the games the app offers, looked up by id.
 */
public class GameCatalog {
    public static final ArrayList<GameInfo> games = new ArrayList<>();

    public static GameInfo getInfo(int gameId) {
        for (GameInfo info : games) {
            if (info.gameId == gameId) {
                return info;
            }
        }
        return null;
    }
}
