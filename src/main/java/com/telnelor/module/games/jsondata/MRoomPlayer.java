/*
 * Holds one room player's id, score, status, nickname and logo URL as public fields.
 */
package com.telnelor.module.games.jsondata;

/**
 * A player of a game room; _status is 0 playing, 1 game over, 2 left.
 */
public class MRoomPlayer {
    public int _user_id;
    public int _game_score;
    public int _status;
    public String _nick_name;
    public String _sdk_logourl;

    /**
     * Refreshes only score and status from the other record; id, nickname and logo stay as they
     * are.
     */
    public void updateRoomPlayer(MRoomPlayer player) {
        _game_score = player._game_score;
        _status = player._status;
    }
}
