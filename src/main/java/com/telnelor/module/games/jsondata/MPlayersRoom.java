/*
 * Holds a game room as the server sends it, including its player list, with checks for validity
 * and for finding a player.
 */
package com.telnelor.module.games.jsondata;

import java.util.ArrayList;

/**
 * A game room; _room_status is 0 open, 1 playing, 2 over.
 */
public class MPlayersRoom {
    public String _room_uuid;
    public int _room_number;
    public int _game_id;
    public int _room_status;
    public int _room_update_delay;
    public int _timestamp;
    public int _room_timestamp;
    public boolean _has_passwd;
    /**
     * Starts as an empty list, so a new room has no players.
     */
    public ArrayList<MRoomPlayer> mRoomPlayers = new ArrayList<>();

    public boolean isGameDone() {
        return _room_status == 2;
    }

    public boolean isValidPlayersRoom() {
        // A room needs a non-empty uuid and a player list to count as valid.
        return _room_uuid != null && !_room_uuid.isEmpty() && mRoomPlayers != null;
    }

    /**
     * Returns the first player whose id matches, or null when none does.
     */
    public MRoomPlayer findUserRoomPlayer(int userId) {
        for (MRoomPlayer player : mRoomPlayers) {
            if (player._user_id == userId) {
                return player;
            }
        }
        return null;
    }
}
