/*
 * Draws the room's player list over the engine view as stacked text labels and keeps it in step
 * with score changes. show rebuilds every label from the room and hide clears them. updatePlayer
 * stores a new score and rebuilds while the list is shown, and resume redraws after the page comes
 * back.
 */
package roomui;

import android.app.Activity;
import android.graphics.Color;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.games.jsondata.MPlayersRoom;
import com.telnelor.module.games.jsondata.MRoomPlayer;

import app.engine.node.RenderNode;
import node.TextButton;

/**
 * The room overlay: one label per player with the player's score, over the room's engine view.
 */
public class RoomController {
    public Activity activity;
    public RenderEngineView view;
    public MPlayersRoom room;
    public boolean shown;

    public RoomController(Activity activity, RenderEngineView view) {
        this.activity = activity;
        this.view = view;
    }

    public void show(MPlayersRoom room) {
        this.room = room;
        shown = true;
        RenderNode node = view.getRenderNodeService();
        // Clearing first makes show a full rebuild, so repeated calls never leave duplicate
        // labels.
        node.removeAllChildren();
        for (MRoomPlayer player : room.mRoomPlayers) {
            TextButton label = new TextButton(player._nick_name + "  " + player._game_score, Color.BLACK).fit();
            // Each label goes below those already added: with labels 40 high, the third sits at y
            // 80.
            label.setPosition(0, node.getChildCount() * label.height);
            node.addNode(label);
        }
        view.invalidate();
    }

    public void hide() {
        shown = false;
        view.getRenderNodeService().removeAllChildren();
        view.invalidate();
    }

    public void updatePlayer(int userId, int score) {
        MRoomPlayer player = room == null ? null : room.findUserRoomPlayer(userId);
        // A score for an unknown user, or one that arrives while hidden, is dropped and not stored
        // in the room.
        if (player != null && shown) {
            player._game_score = score;
            show(room);
        }
    }

    public void resume() {
        // Checks only that a room was shown once, so it redisplays even after hide and sets shown
        // again.
        if (room != null) {
            show(room);
        }
    }
}
