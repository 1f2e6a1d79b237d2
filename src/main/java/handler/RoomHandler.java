/*
 * Adds three centred buttons (create, list and search) to the params view's render node and lays
 * them out side by side on each render. Create asks GameRoomManager for a room with an empty
 * password. On success it enters the room by its uuid and its number as a string. List starts
 * MGPlayerRoomsActivity, and search goes through MGPlayerRoomSearchActivity.
 */
package handler;

import android.app.Activity;
import android.content.Intent;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.module.activities.MGPlayerGameActivity;
import com.telnelor.module.activities.MGPlayerRoomSearchActivity;
import com.telnelor.module.activities.MGPlayerRoomsActivity;
import com.telnelor.module.games.R;

import app.engine.listener.RenderListener;
import app.engine.node.RenderNode;
import app.gameroom.GameRoomManager;
import catalog.GameInfo;
import node.TextButton;

/**
 * The handler of a game played in rooms: its detail page's params view holds three buttons, one
 * creates a room (no password) and enters it, one opens the open rooms, the last the room search.
 */
public class RoomHandler extends GameHandler {
    public TextButton createButton;
    public TextButton listButton;
    public TextButton findButton;

    @Override
    public void init(Activity activity, GameInfo gameInfo, RenderEngineView paramsView) {
        // Stores gameInfo first, because createRoom reads gameInfo.gameId.
        super.init(activity, gameInfo, paramsView);
        createButton = new TextButton(activity.getString(R.string.mg_game_room_create)).centered();
        // The activity passed to init must be a CLBaseActivity, or this cast fails at tap time.
        createButton.setClickListener(node -> createRoom((CLBaseActivity) activity));
        listButton = new TextButton(activity.getString(R.string.mg_game_room_list)).centered();
        listButton.setClickListener(node -> activity.startActivity(new Intent(activity, MGPlayerRoomsActivity.class)));
        findButton = new TextButton(activity.getString(R.string.mg_game_room_find)).centered();
        findButton.setClickListener(node -> MGPlayerRoomSearchActivity.startSearch(activity));
        // The buttons become children of this root, which is where onRender gets the view's size.
        RenderNode root = paramsView.getRenderNodeService();
        root.addNode(createButton);
        root.addNode(listButton);
        root.addNode(findButton);
        // The layout is recomputed on every render, so it follows any change in the view's size.
        root.setRenderListener(new RenderListener() {
            @Override
            public void onRender(RenderNode node, int width, int height) {
                createButton.setSize(width / 3, height);
                listButton.setSize(width / 3, height);
                listButton.setPosition(width / 3, 0);
                // The last button takes what remains: with a width of 100 the first two get 33
                // each, and find sits at 66 with a width of 34.
                findButton.setSize(width - width / 3 * 2, height);
                findButton.setPosition(width / 3 * 2, 0);
            }
        });
    }

    public void createRoom(CLBaseActivity activity) {
        // The empty string is the password, so the room has none.
        GameRoomManager.getInstance().createRoom(activity, gameInfo.gameId, "", (success, room) -> {
            // A failure does nothing.
            if (success) {
                // The same empty password is passed when entering, and the room number is sent as
                // a string.
                MGPlayerGameActivity.startRoom(activity, gameInfo.gameId, room._room_uuid, "", String.valueOf(room._room_number));
            }
        });
    }
}
