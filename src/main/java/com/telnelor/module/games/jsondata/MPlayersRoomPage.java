/*
 * Holds one poll result of open rooms with its timestamp and update delay tick, all as public
 * fields.
 */
package com.telnelor.module.games.jsondata;

import java.util.ArrayList;

/**
 * The list of open rooms, stamped so a poll can tell whether it changed.
 */
public class MPlayersRoomPage {
    public long _timestamp;
    public long _delay_tick_update;
    public ArrayList<MPlayersRoom> mRoomsList;
}
