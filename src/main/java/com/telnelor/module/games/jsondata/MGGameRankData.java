/*
 * Holds one leaderboard row as the server sends it.
 */
package com.telnelor.module.games.jsondata;

/**
 * One leaderboard entry.
 */
public class MGGameRankData {
    public int _id;
    public int game_id;
    public int _score;
    public int rank_index;
    public int _user_id;
    public String formatAfterScore;
    public String _nick_name;
    public String _sdk_logourl;
}
