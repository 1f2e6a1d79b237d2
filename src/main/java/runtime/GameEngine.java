package runtime;

import com.telnelor.module.games.MGGameActivity;

/**
 * Runs one game on a game page: open from start until stop.
 */
public class GameEngine {
    public MGGameActivity activity;
    public int gameId;
    public boolean open;

    public void attach(MGGameActivity activity) {
        this.activity = activity;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void start() {
        open = true;
    }

    public void stop() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }
}
