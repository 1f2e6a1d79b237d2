/*
 * Lists the open game rooms, built from the last room page the GameRoomManager sent. While the
 * page is resumed and autoLoad is set, it binds itself to the manager and asks it for an update.
 * Each page that arrives replaces roomPage, hides the loading view and reloads the list. A pause
 * always unbinds the page.
 */
package com.telnelor.module.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallaza.service.activities.MRecycleViewActivity;
import com.telnelor.module.games.jsondata.MPlayersRoom;
import com.telnelor.module.games.jsondata.MPlayersRoomDisplay;
import com.telnelor.module.games.jsondata.MPlayersRoomPage;

import app.gameroom.GameRoomManager;
import app.list.BaseItem;
import app.list.SpaceItem;
import app.list.TextItem;
import catalog.GameCatalog;
import catalog.GameInfo;

/**
 * The open game rooms, kept up to date by the room manager's list polls while the page shows
 * (autoLoad). A tapped room opens its game page, which joins it.
 */
public class MGPlayerRoomsActivity extends MRecycleViewActivity implements GameRoomManager.RoomPageListener {
    /**
     * When false, resuming neither binds to the manager nor asks it for a page.
     */
    public boolean autoLoad = true;
    public MPlayersRoomPage roomPage;

    /**
     * With the filter on, rooms already playing are left out.
     */
    public boolean isFilterEnabled() {
        return true;
    }

    public void buildItems() {
        // No page yet, or a page without a list, adds no rows.
        if (roomPage == null || roomPage.mRoomsList == null) {
            return;
        }
        for (MPlayersRoom room : roomPage.mRoomsList) {
            GameInfo game = GameCatalog.get(room._game_id);
            // Rooms whose game the catalog lacks are skipped. With the filter on, only status 0
            // rooms are kept, so a playing room (1) or a finished room (2) is dropped.
            if (game != null && (!isFilterEnabled() || room._room_status == 0)) {
                addItem(new RoomItem(MPlayersRoomDisplay.convert(room), game));
            }
        }
    }

    @Override
    public void onLoadData() {
        buildItems();
    }

    public void addDivider() {
        addItem(new SpaceItem().setHeight(1));
    }

    public void refreshList() {
        hideLoading();
        reload();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoLoad) {
            // The page binds itself before asking for an update, so the page that comes back
            // reaches it.
            GameRoomManager.getInstance().bindRoomPage(this);
            GameRoomManager.getInstance().updateGameRoomPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page unbinds even when autoLoad is false, so it never stays registered while paused.
        GameRoomManager.getInstance().unbindRoomPage(this);
    }

    @Override
    public void onRoomPage(MPlayersRoomPage page) {
        // Each page replaces the previous one entirely; rooms are not merged across pages.
        roomPage = page;
        refreshList();
    }

    @Override
    public void onItemClick(int itemId, BaseItem item) {
        if (item instanceof RoomItem) {
            RoomItem row = (RoomItem) item;
            // The room is opened with an empty string in the fourth argument and the room number
            // as text.
            MGPlayerGameActivity.startRoom(this, row.game.gameId, row.room._room_uuid, "", String.valueOf(row.room._room_number));
        }
    }

    /**
     * A room row: the game, the room number and the player count.
     */
    public static class RoomItem extends TextItem {
        public MPlayersRoomDisplay room;
        public GameInfo game;

        public RoomItem(MPlayersRoomDisplay room, GameInfo game) {
            this.room = room;
            this.game = game;
            // For example, room 12 with three players shows the game's description, "#12" and "3".
            title = game.description;
            subtitle = "#" + room._room_number;
            tip = String.valueOf(room._player_count);
        }
    }
}
