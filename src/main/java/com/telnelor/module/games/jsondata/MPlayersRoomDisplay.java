/*
 * Turns a room into the fields a list row needs, replacing the player list with a count.
 */
package com.telnelor.module.games.jsondata;

/**
 * A room as a list row shows it.
 */
public class MPlayersRoomDisplay {
    public String _room_uuid;
    public int _room_number;
    public int _game_id;
    public int _player_count;
    public boolean _has_passwd;

    public static MPlayersRoomDisplay convert(MPlayersRoom room) {
        MPlayersRoomDisplay display = new MPlayersRoomDisplay();
        display._room_uuid = room._room_uuid;
        display._room_number = room._room_number;
        display._game_id = room._game_id;
        // A null player list counts as 0 players.
        display._player_count = room.mRoomPlayers == null ? 0 : room.mRoomPlayers.size();
        display._has_passwd = room._has_passwd;
        return display;
    }
}
