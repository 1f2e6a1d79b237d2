/*
 * Runs a multiplayer room game on top of the shared game activity. startRoom puts the room id,
 * password, number code, game id and RoomEngine as the engine class into the intent. onCreate
 * reads them back and, when the base created a RoomEngine, enters the room. A RoomController
 * drawing on the room render view is created on the first shown room and is then hidden, resumed
 * or updated by room, player, stop and lifecycle events. Back first leaves an open room and closes
 * the page only when no room is open.
 */
package com.telnelor.module.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import catalog.GameCatalog;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.games.MGGameActivity;
import com.telnelor.module.games.R;
import com.telnelor.module.games.jsondata.MPlayersRoom;


import roomengine.RoomEngine;

import roomui.RoomController;

import runtime.GameEngine;

import app.util.CommonUtils;
import app.util.ViewUtils;

public class MGPlayerGameActivity extends MGGameActivity {
    public int renderId = -1;

    public RenderEngineView engineView;

    public RoomController roomController;

    public static void startRoom(Context context, int gameId, String roomId, String roomPasswd, String roomNumCode) {
        Intent intent = new Intent(context, MGPlayerGameActivity.class);
        // The engine class travels as a Serializable extra, since Class implements Serializable.
        intent.putExtra("e_game_class", RoomEngine.class);
        intent.putExtra("room_uuid", roomId);
        intent.putExtra("e_game_id", gameId);
        intent.putExtra("room_passwd", roomPasswd);
        intent.putExtra("room_number", roomNumCode);
        intent.putExtra("g_type", 2);
        context.startActivity(intent);
    }

    @Override
    public void applyIntentGameId(GameEngine engine) {
        // With no engine, or with a missing or zero e_game_id extra, the engine's game id is left
        // as it was.
        if (engine == null) {
            return;
        }

        final int gameId = getIntent().getIntExtra("e_game_id", 0);
        if (gameId == 0) {
            return;
        }

        engine.setGameId(gameId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mg_activity_players_render_engine;
    }

    @Override
    public void onRoomHidden(MPlayersRoom room) {
        super.onRoomHidden(room);
        ViewUtils.setVisible(engineView, false);
        if (roomController != null) {
            roomController.hide();
        }
    }

    @Override
    public void onRoomShown(MPlayersRoom room) {
        super.onRoomShown(room);
        ViewUtils.setVisible(engineView, true);

        // Created once and reused for later rooms.
        if (roomController == null) {
            roomController = new RoomController(this, engineView);
        }
        roomController.show(room);
    }

    @Override
    public void onPlayerChanged(int userId, int score) {
        super.onPlayerChanged(userId, score);
        if (roomController != null) {
            roomController.updatePlayer(userId, score);
        }
    }

    @Override
    public void onGameStopped() {
        super.onGameStopped();

        if (gameEngine != null) {
            gameEngine.stop();
        }

        if (roomController != null) {
            roomController.hide();
        }
    }

    /**
     * Returns true when it asked an open room engine to leave the room, which tells onBackPressed
     * the press is handled; closeGame ignores the result.
     */
    public boolean tryClose() {
        if (gameEngine instanceof RoomEngine) {
            if (gameEngine.isOpen()) {
                ((RoomEngine) gameEngine).exitRoom();
                return true;
            }
        }

        return false;
    }

    public void closeGame() {
        tryClose();
    }

    @Override
    public void onBackPressed() {
        if (!tryClose()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        engineView = findViewById(R.id.m_render_engine_view);
        gameInfo = GameCatalog.get(getIntent().getIntExtra("e_game_id", 0));
        if (gameEngine instanceof RoomEngine) {
            final String roomUid = this.getIntent().getStringExtra("room_uuid");
            // Without a room id there is nothing to join, so a toast is shown and the page
            // finishes before the render id is set.
            if (CommonUtils.isBlank(roomUid)) {
                showToast(R.string.mg_game_tip_add_room_fail);
                finish();
                return;
            }

            String roomPwd = this.getIntent().getStringExtra("room_passwd");
            String roomNumCode = this.getIntent().getStringExtra("room_number");
            RoomEngine roomGame = (RoomEngine) gameEngine;
            roomGame.enterRoom(roomUid, roomPwd, roomNumCode);
        }

        if (renderEngine != null) {
            renderEngine.getNodeService().setRenderId(renderId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (roomController != null) {
            roomController.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (roomController != null) {
            roomController.resume();
        }
    }
}
