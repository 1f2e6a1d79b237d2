package runtime;

import com.telnelor.module.games.MGGameActivity;

/**
 * A plain stand-in for the game runtime (the engine that plays a game's scenes is not rebuilt): it
 * holds one game on a game page, open from start until stop, and plays no scene.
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
