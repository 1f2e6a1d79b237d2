/*
 * Links a game page to a multiplayer room through the room manager. enterRoom joins the room,
 * binds this engine as the update listener and starts updates. From then on onRoomUpdated pushes
 * each player's score to the page, and onRoomChanged either shows the room again or ends the game.
 * exitRoom undoes this: it unbinds, leaves and hides the room, then stops the engine.
 */
package roomengine;

import com.telnelor.module.games.jsondata.MPlayersRoom;
import com.telnelor.module.games.jsondata.MRoomPlayer;

import app.gameroom.GameRoomManager;
import runtime.GameEngine;

/**
 * The engine of a multiplayer room: joins the room, follows it through the manager's polls and
 * tells the page when it shows, changes, ends or is left.
 */
public class RoomEngine extends GameEngine implements GameRoomManager.RoomUpdateListener {
    public MPlayersRoom room;

    /**
     * A failed join (the manager shows why) closes the page.
     */
    public void enterRoom(String roomUuid, String passwd, String numberCode) {
        GameRoomManager.getInstance().joinRoom(activity, roomUuid, passwd, (success, joined) -> {
            if (!success || joined == null) {
                activity.finish();
                return;
            }
            room = joined;
            GameRoomManager.getInstance().bindRoom(this, joined);
            GameRoomManager.getInstance().startRoomUpdate();
            activity.onRoomShown(joined);
        });
    }

    public void exitRoom() {
        GameRoomManager manager = GameRoomManager.getInstance();
        manager.unbindRoom(this);
        // With no room joined, for instance after a failed join, only the unbind and stop run.
        if (room != null) {
            manager.leaveRoom(room._room_uuid);
            activity.onRoomHidden(room);
        }
        stop();
    }

    @Override
    public void onRoomUpdated(MPlayersRoom room) {
        this.room = room;
        // Every update resends every player's score, changed or not.
        for (MRoomPlayer player : room.mRoomPlayers) {
            activity.onPlayerChanged(player._user_id, player._game_score);
        }
    }

    @Override
    public void onRoomChanged(MPlayersRoom room) {
        this.room = room;
        // A finished game ends play; any other change redraws the room with its new state.
        if (room.isGameDone()) {
            activity.onGameStopped();
        } else {
            activity.onRoomShown(room);
        }
    }
}
