/*
 * Puts a score TextButton into a RenderEngineView and fills it from GameRecordDao with the game's
 * best score. attach must run before resume does anything. Each resume reloads the score and
 * redraws the view.
 */
package helper;

import android.app.Activity;
import android.graphics.Color;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.activities.MGGameRankActivity;

import catalog.GameInfo;
import node.TextButton;
import records.GameRecordDao;

/**
 * The score view of a game's detail page: the player's best score, refreshed on resume. The score
 * fills the view; a tap on it opens the game's ranking.
 */
public class PlayerHelper {
    public RenderEngineView scoreView;
    public GameInfo gameInfo;
    public TextButton scoreText;

    public void attach(Activity activity, RenderEngineView scoreView, GameInfo gameInfo) {
        this.scoreView = scoreView;
        this.gameInfo = gameInfo;
        scoreText = new TextButton("", Color.BLACK);
        // The rank page is opened for the same gameId as the score shown.
        scoreText.setClickListener(node -> MGGameRankActivity.start(activity, gameInfo.gameId));
        scoreView.getRenderNodeService().addNode(scoreText);
        // Fills the score straight away, so it shows before the first resume.
        resume();
    }

    public void resume() {
        // Does nothing until attach has run.
        if (scoreText != null) {
            scoreText.setText(String.valueOf(GameRecordDao.getMaxScore(gameInfo.gameId)));
            // Redraws the view so the new text appears.
            scoreView.invalidate();
        }
    }
}
