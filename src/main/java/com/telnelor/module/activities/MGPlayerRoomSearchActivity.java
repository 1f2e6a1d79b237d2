/*
 * Searches for one room by its number code, reusing the room list page with filtering and
 * auto-loading turned off. The search bar accepts digits only. A blank query shows a toast; any
 * other query starts queryRoomPath with queryListener. A successful reply stores the room, or
 * null, and refreshList rebuilds the rows through buildItems.
 */
package com.telnelor.module.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import androidx.annotation.Nullable;

import catalog.GameCatalog;
import catalog.GameInfo;

import com.telnelor.module.games.R;
import com.telnelor.module.games.jsondata.MPlayersRoom;
import com.telnelor.module.games.jsondata.MPlayersRoomDisplay;

import app.list.BaseHolder;
import app.list.SearchHolder;
import app.list.SearchItem;

import app.util.LogUtils;

import app.gameroom.GameRoomManager;
import app.gameroom.GameRoomManager.RoomPathCallback;

import app.util.CommonUtils;

public class MGPlayerRoomSearchActivity extends MGPlayerRoomsActivity {
    public MPlayersRoom foundRoom;

    @Override
    public boolean isFilterEnabled() {
        return false;
    }

    @Override
    public void buildItems() {
        // The search bar is always the first row; the found room follows behind a divider only
        // when its game id resolves in the catalog.
        this.addItem((new SearchBarItem()).setHint(this.getString(R.string.mg_game_tip_search_room)));
        if (this.foundRoom != null) {
            final MPlayersRoomDisplay display = MPlayersRoomDisplay.convert(this.foundRoom);
            final GameInfo game = GameCatalog.get(display._game_id);
            if (game != null) {
                addDivider();
                addItem(new MGPlayerRoomsActivity.RoomItem(display, game));
            }
        }

    }

    public void searchRoom(String numberCode) {
        this.showLoading();
        GameRoomManager.getInstance().queryRoomPath(this, queryListener, numberCode);
    }

    public RoomPathCallback queryListener = new RoomPathCallback() {
        @Override
        public void onPath(boolean result, MPlayersRoom room, String roomCode) {
            // A failed query changes nothing. A successful one with no room shows the code in a
            // toast and still refreshes, which clears any earlier result.
            if (result) {
                foundRoom = room;
                if (foundRoom == null) {
                    String tip = String.format(getString(R.string.mg_game_tip_no_query_room_format), roomCode);
                    showToast(tip);
                }

                refreshList();
            }
        }
    };

    public static void startSearch(Context context) {
        context.startActivity(new Intent(context, MGPlayerRoomSearchActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing loads when the page opens; rows appear only after a search.
        autoLoad = false;
    }

    public class SearchBarItem extends SearchItem {
        @Override
        public void onBind(BaseHolder holder) {
            super.onBind(holder);
            SearchHolder searchHolder = (SearchHolder) holder.asSelf();
            searchHolder.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        @Override
        public void onBack() {
            MGPlayerRoomSearchActivity.this.onBackPressed();
        }

        @Override
        public void onSearch(String queryText) {
            LogUtils.log("========onSearch===" + queryText);
            if (CommonUtils.isBlank(queryText)) {
                showToast(R.string.mg_game_tip_room_empty);
                return;
            }

            searchRoom(queryText);
        }
    }
}
