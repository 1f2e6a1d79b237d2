/*
 * Holds the game and the params view for a detail page and launches the game by gameId. The base
 * init only stores its arguments, and onResume does nothing; subclasses fill in both.
 */
package handler;

import android.app.Activity;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.games.MGGameActivity;

import catalog.GameInfo;

/**
 * Launches a game from its detail page; a catalogue entry names its class in engineClass. state
 * tells whether the game is blocked for now.
 */
public class GameHandler {
    public GameInfo gameInfo;
    public RenderEngineView paramsView;
    public State state = new State();

    /**
     * blocked starts out false, and nothing in this class sets it.
     */
    public static class State {
        public boolean blocked;

        public boolean isBlocked() {
            return blocked;
        }
    }

    /**
     * The activity is not used here, but subclasses need it to build their controls.
     */
    public void init(Activity activity, GameInfo gameInfo, RenderEngineView paramsView) {
        this.gameInfo = gameInfo;
        this.paramsView = paramsView;
    }

    public void launch(Activity activity) {
        // Requires init to have been called first, since gameInfo is set there.
        MGGameActivity.startGame(activity, gameInfo.gameId);
    }

    public void onResume() {
    }
}
