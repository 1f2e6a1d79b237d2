/*
 * Keeps the client's view of one multiplayer game room and of the room list in step with the
 * server, and loads player logos. A single shared instance holds the current room and room page.
 * Create, join, continue and start requests replace currentRoom from the server's reply, while
 * bound listeners drive two polling loops on the app handler. Room polling runs updateGameRoom,
 * whose reply goes through applyRoomUpdate, which reposts the task; page polling runs
 * updateGameRoomPage and reposts only while a page listener is bound. Logos are cached per URL in
 * static maps.
 */
package app.gameroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import json.JsonParams;
import json.TypeReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.module.games.R;
import com.telnelor.module.games.jsondata.MPlayersRoom;
import com.telnelor.module.games.jsondata.MPlayersRoomPage;
import com.telnelor.module.games.jsondata.MRoomPlayer;

import parser.JsonParser;

import account.AdManager;
import core.HttpClient;

import app.util.CommonUtils;

import core.AppContext;

import app.util.LogUtils;

import threadutil.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GameRoomManager {
    public static GameRoomManager instance;
    /**
     * Room that polling and game actions work on. It is set by bindRoom, create, join, continue,
     * start and updatePlayersRoom, and replaced by applyRoomUpdate when the server reports a
     * different room timestamp.
     */
    public MPlayersRoom currentRoom;
    /**
     * Last room list received; its _timestamp is sent with the next list poll, and bindRoomPage
     * resets it to null so the next poll sends 0.
     */
    public MPlayersRoomPage currentRoomPage;
    public RoomPageListener roomPageListener;
    public RoomUpdateListener roomUpdateListener;
    /**
     * Static logo cache keyed by URL and shared by all callers; entries are added on successful
     * loads and never removed here.
     */
    public static HashMap<String, Bitmap> logoCache = new HashMap<>();
    /**
     * Decoded once, when the class is loaded, from the portrait drawable.
     */
    public static Bitmap defaultAvatar = BitmapFactory.decodeResource(AppContext.getResources(), R.drawable.m_ic_portrait);
    /**
     * Attempts per logo URL, kept for the life of the process, so a URL that keeps failing stops
     * being requested after two tries.
     */
    public static HashMap<String, Integer> logoRequestCounts;

    static {
        logoRequestCounts = new HashMap<>();
    }

    /**
     * The instance is created on first call; the second null check inside the lock keeps a thread
     * that waited on the lock from creating another one.
     */
    public static GameRoomManager getInstance() {
        if (instance == null) {
            synchronized (GameRoomManager.class) {
                if (instance == null) {
                    instance = new GameRoomManager();
                }
            }
        }
        return instance;
    }

    public interface CreateRoomCallback {
        void onResult(boolean success, MPlayersRoom room);
    }

    public interface JoinRoomCallback {
        void onResult(boolean success, MPlayersRoom room);
    }

    /**
     * Outcome of a room request. success false with no room means the server answered but gave no
     * valid room; a positive timestamp means the update poll got only a new timestamp, and room
     * stays null.
     */
    public static class RoomResult {
        public boolean success = false;
        public short timestamp = 0;
        public MPlayersRoom room;
    }

    public interface RoomCallback {
        void onResult(boolean success, MPlayersRoom room);
    }

    public interface RoomPathCallback {
        void onPath(boolean success, MPlayersRoom room, String roomPath);
    }

    /**
     * Delays in milliseconds between polls; they are static, so a value taken from a server reply
     * applies to every later poll in the process.
     */
    public static long roomUpdateDelay = 3000L;
    public static long roomPageUpdateDelay = 5000L;

    /**
     * Consecutive failed room polls; reset to 0 by the next successful reply.
     */
    public int roomRetryCount = 0;
    public int roomPageRetryCount = 0;
    /**
     * Runnables are kept as fields so removeCallbacks can cancel exactly the posted instance
     * before a new post or on unbind.
     */
    public Runnable roomUpdateTask;
    /**
     * Emptied by clearListeners before create and join.
     */
    public ArrayList<Object> pendingObjects;
    public Runnable roomPageUpdateTask;

    public GameRoomManager () {
        roomUpdateTask = new Runnable() {
            @Override
            public void run() {
                updateGameRoom();
            }
        };
        roomPageUpdateTask = new Runnable() {
            @Override
            public void run() {
                updateGameRoomPage();
            }
        };
        pendingObjects = new ArrayList<>();
    }

    public interface RoomUpdateListener {
        void onRoomUpdated(MPlayersRoom room);
        void onRoomChanged(MPlayersRoom room);
    }

    public interface RoomPageListener {
        void onRoomPage(MPlayersRoomPage page);
    }

    /**
     * Only stores the room and listener; polling begins once startRoomUpdate posts roomUpdateTask.
     */
    public void bindRoom(RoomUpdateListener listener, MPlayersRoom playersRoom) {
        this.currentRoom = playersRoom;
        this.roomUpdateListener = listener;
    }
    /**
     * Only the listener currently bound can unbind. A request already in flight still finishes and
     * reposts the task, but the next run stops at the null-listener check.
     */
    public void unbindRoom(RoomUpdateListener listener) {
        if (listener == this.roomUpdateListener) {
            this.roomUpdateListener = null;
            AppContext.getHandler().removeCallbacks(this.roomUpdateTask);
        }
    }

    /**
     * Dropping the old page makes the next list poll send timestamp 0, so the first reply is
     * stored and, unless its own timestamp is 0, delivered to the listener. Polling begins when
     * updateGameRoomPage is called.
     */
    public void bindRoomPage(RoomPageListener listener) {
        this.roomPageListener = listener;
        this.currentRoomPage = null;
    }
    public void unbindRoomPage(RoomPageListener listener) {
        if (listener == this.roomPageListener) {
            this.roomPageListener = null;
            AppContext.getHandler().removeCallbacks(this.roomPageUpdateTask);
        }
    }

    /**
     * A room poll already posted still runs but stops at updateGameRoom's null-listener check.
     */
    public void clearListeners() {
        this.roomUpdateListener = null;
        this.pendingObjects.clear();
    }

    /**
     * Looks a room up by path segment with an unsigned post. On a success reply the callback gets
     * success true, with a null room when none was parsed or it failed validation. On any other
     * reply the activity's loading view is hidden, a toast is shown and the callback is not
     * called.
     */
    public void queryRoomPath(final CLBaseActivity baseActivity, final RoomPathCallback updateCallback, final String roomPath) {
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<JsonParams> () {
            @Override
            public JsonParams doInBackground() {
                JsonParams jsonParams = new JsonParams();
                return HttpClient.post(jsonParams, "https://203.0.113.10:9443/app/user/gamepath/query/" + roomPath);
            }

            @Override
            public void onSuccess(JsonParams response) {
                super.onSuccess(response);
                if (JsonParser.isSuccess(response)) {
                    MPlayersRoom playersRoom = JsonParser.parseObject(response, new TypeReference<MPlayersRoom>() {
                    });
                    if (playersRoom != null && !playersRoom.isValidPlayersRoom()) {
                        // A reply without a room means no room has that number.
                        playersRoom = null;
                    }
                    if (updateCallback != null) {
                        updateCallback.onPath(true, playersRoom, roomPath);
                    }
                }
                else {
                    baseActivity.hideLoading();
                    baseActivity.showShortToast(R.string.m_tip_server_data_error);
                }
            }
        });
    }

    /**
     * Cancels any pending poll first so repeated calls never leave two room polls queued; the
     * first poll runs after roomUpdateDelay.
     */
    public void startRoomUpdate() {
        AppContext.getHandler().removeCallbacks(this.roomUpdateTask);
        AppContext.getHandler().postDelayed(this.roomUpdateTask, roomUpdateDelay);
    }

    public void stopRoomPageUpdate() {
        AppContext.getHandler().removeCallbacks(this.roomPageUpdateTask);
    }

    /**
     * A null result, from a handled failure or a missing room id, is reported as failure with no
     * room.
     */
    public void notifyJoinResult(JoinRoomCallback joinCallback, RoomResult roomResult) {
        if (joinCallback == null) {
            return;
        }
        if (roomResult == null) {
            joinCallback.onResult(false, null);
        }
        else {
            joinCallback.onResult(roomResult.success, roomResult.room);
        }
    }

    /**
     * Called after the third failed poll in a row; nothing here reposts roomUpdateTask, so room
     * polling stays stopped until startRoomUpdate is called again.
     */
    public void onRoomUpdateFailed() {
    }

    /**
     * Runs one room poll. It returns without reposting when there is no room, the game is done,
     * the user is logged out, no listener is bound or the user is not a player in the room, and
     * polling then stays stopped until restarted.
     */
    public void updateGameRoom() {
        if(this.currentRoom == null) {
            return;
        }
        else if (this.currentRoom.isGameDone()) {
            LogUtils.log("updateGameRoom=======isGameDone==========");
            return;
        }
        else if (!AdManager.getInstance().isLoggedIn()) {
            return;
        }
        else if (this.roomUpdateListener == null) {
            LogUtils.log("updateGameRoom=======mRoomGameUpdate IS NULL==========");
            return;
        }
        final MPlayersRoom playersRoom = this.currentRoom;
        final MRoomPlayer roomPlayer = this.currentRoom.findUserRoomPlayer(AdManager.getInstance().userId);
        if (roomPlayer == null) {
            return;
        }
        // Cancels a queued poll so a direct call and the posted task do not both send a request;
        // the next poll is scheduled only after this reply is handled.
        AppContext.getHandler().removeCallbacks(this.roomUpdateTask);
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<RoomResult> () {
            @Override
            public RoomResult doInBackground() {
                JsonParams jsonParams = new JsonParams();
                // Room timestamps and this player's score come from the objects captured before
                // the task started.
                jsonParams.put("_room_uuid", playersRoom._room_uuid);
                jsonParams.put("_timestamp", playersRoom._timestamp);
                jsonParams.put("_room_timestamp", playersRoom._room_timestamp);
                jsonParams.put("_game_score", roomPlayer._game_score);
                jsonParams.put("_user_id", roomPlayer._user_id);
                JsonParams response = HttpClient.postSigned(jsonParams, "https://203.0.113.10:9443/app/user/gameroom/update");
                // A failed response returns null, which onSuccess counts as a failed poll.
                if (!HttpClient.isResponseOk(response)) {
                    HttpClient.handleFailure(response);
                    return null;
                }
                RoomResult roomResult = new RoomResult();
                roomResult.success = true;
                // A positive timestamp alone means only the timestamp changed; otherwise the whole
                // room is parsed, and a reply that parses to no room also counts as a failure.
                short lastTimestamp = response.getShort("timestamp");
                if(lastTimestamp > 0) {
                    roomResult.timestamp = lastTimestamp;
                }
                else {
                    MPlayersRoom playersRoom = JsonParser.parseObject(response, new TypeReference<MPlayersRoom>() { });
                    if (playersRoom == null ){
                        return null;
                    }
                    roomResult.room = playersRoom;
                }
                return roomResult;
            }

            @Override
            public void onSuccess(RoomResult result) {
                super.onSuccess(result);
                LogUtils.log("======updateGameRoom=============result:"+result);
                // Example: roomRetryCount becomes 1 and then 2 on the first two consecutive
                // failures, each followed by a new poll after roomUpdateDelay; the third makes it
                // 3 and calls onRoomUpdateFailed instead.
                if (result == null) {
                    if (++GameRoomManager.this.roomRetryCount < 3) {
                        AppContext.getHandler().postDelayed(GameRoomManager.this.roomUpdateTask, GameRoomManager.roomUpdateDelay);
                    }
                    else {
                        GameRoomManager.this.onRoomUpdateFailed();
                    }
                }
                else {
                    GameRoomManager.this.roomRetryCount = 0;
                    // applyRoomUpdate schedules the next poll.
                    GameRoomManager.this.applyRoomUpdate(result);
                }
            }
        });
    }

    /**
     * Both entry points share one path; loadLogo is also what the main-thread hop calls back into.
     */
    public static void loadLogo(final CLBaseActivity activity, final String url, final LogoLoadListener listener) {
        loadLogoOnMain(activity, url, listener);
    }
    /**
     * The listener may be called synchronously from the cache or later from Glide; it is not
     * called for a blank URL, after two attempts, or for a drawable that is neither a GIF nor a
     * bitmap.
     */
    public static void loadLogoOnMain(final CLBaseActivity activity, final String url, final LogoLoadListener listener) {
        if (CommonUtils.isBlank(url)) {
            return;
        }
        else if (Looper.myLooper() != Looper.getMainLooper()) {
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadLogo(activity, url, listener);
                }
            });
            return;
        }
        // Checked after the thread hop, so a null listener starts no load and adds no count.
        if (listener == null) {
            return;
        }
        else {
            Bitmap logoBitmap = GameRoomManager.logoCache.get(url);
            if (logoBitmap != null) {
                listener.onLogoLoaded(url, logoBitmap);
                return;
            }
            // Each URL is requested at most twice
            Integer logoRequestCount = GameRoomManager.logoRequestCounts.get(url);
            // The attempt is counted before loading: the first call stores 1, the second stores 2,
            // and a third returns without loading. A cache hit returns before this, so successful
            // URLs are not counted again.
            if (logoRequestCount == null) {
                logoRequestCount = 1;
                GameRoomManager.logoRequestCounts.put(url, 1);
            }
            else if (logoRequestCount >= 2) {
                return;
            }
            else {
                logoRequestCount += 1;
                GameRoomManager.logoRequestCounts.put(url, logoRequestCount);
            }
            LogUtils.log("_user_logo_url["+logoRequestCount+"]="+url);
            // Glide is bound to the activity and delivers a circle-cropped drawable.
            Glide.with(activity).load(Uri.parse(url)).circleCrop().into(new CustomTarget() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    LogUtils.log("onResourceReady-onLoadCleared:" + placeholder);
                }
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    // Only the first frame of an animated logo is kept, so the cache holds still
                    // bitmaps.
                    if (resource instanceof GifDrawable) {
                        Bitmap bitmap = ((GifDrawable) resource).getFirstFrame();
                        if (listener != null && bitmap != null) {
                            GameRoomManager.logoCache.put(url, bitmap);
                            listener.onLogoLoaded(url, bitmap);
                        }
                    }
                    else if (resource instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (listener != null && bitmap != null) {
                            GameRoomManager.logoCache.put(url, bitmap);
                            listener.onLogoLoaded(url, bitmap);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs one room-list poll; it returns without reposting when the user is logged out or no page
     * listener is bound.
     */
    public void updateGameRoomPage() {
        if (!AdManager.getInstance().isLoggedIn()) {
            return;
        }
        if (this.roomPageListener == null) {
            LogUtils.log("updateGameRoomPage=======mRoomsPageUpdate IS NULL==========");
            return;
        }
        AppContext.getHandler().removeCallbacks(this.roomPageUpdateTask);
        // The stored page's timestamp lets the reply show whether the list changed; with no page
        // yet, 0 is sent.
        long tmptimestamp = 0;
        if(this.currentRoomPage != null) {
            tmptimestamp = this.currentRoomPage._timestamp;
        }
        final long timestamp = tmptimestamp;
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<MPlayersRoomPage> () {
            @Override
            public MPlayersRoomPage doInBackground() {
                JsonParams jsonParams = new JsonParams();
                jsonParams.put("_timestamp", timestamp);
                JsonParams response = HttpClient.postSigned(jsonParams, "https://203.0.113.10:9443/app/user/gameroom/list");
                if (!HttpClient.isResponseOk(response)) {
                    HttpClient.handleFailure(response);
                    return null;
                }
                return JsonParser.parseObject(response, new TypeReference<MPlayersRoomPage>(){});
            }

            @Override
            public void onSuccess(MPlayersRoomPage result) {
                super.onSuccess(result);
                // Only one retry: the first consecutive failure makes the count 1 and reposts
                // after roomPageUpdateDelay, the second makes it 2 and polling stops.
                if (result == null) {
                    ++GameRoomManager.this.roomPageRetryCount;
                    if (GameRoomManager.this.roomPageRetryCount > 1) {
                        return;
                    }
                    AppContext.getHandler().postDelayed(GameRoomManager.this.roomPageUpdateTask, GameRoomManager.roomPageUpdateDelay);
                }
                else {
                    // A reply with the same timestamp as the stored page leaves that page in
                    // place; only a first or changed page replaces it.
                    if (GameRoomManager.this.currentRoomPage == null || timestamp != result._timestamp) {
                        GameRoomManager.this.currentRoomPage = result;
                    }
                    // Keeps the stored page's list non-null for later readers, even when the
                    // server omitted it.
                    if (GameRoomManager.this.currentRoomPage.mRoomsList == null) {
                        GameRoomManager.this.currentRoomPage.mRoomsList = new ArrayList<>();
                        LogUtils.logWarn("====================mPlayersRoomPage.mRoomsList == null==============");
                    }
                    GameRoomManager.this.roomPageRetryCount = 0;
                    // The server can set the interval for all later page polls; zero or negative
                    // values keep the current one.
                    if (result._delay_tick_update > 0) {
                        GameRoomManager.roomPageUpdateDelay = result._delay_tick_update;
                    }
                    // Unbinding while the request was in flight stops polling here. The listener
                    // hears only of changed pages: sending 100 and getting 100 back means no
                    // callback, but another poll.
                    if (GameRoomManager.this.roomPageListener != null) {
                        if (timestamp != result._timestamp) {
                            GameRoomManager.this.roomPageListener.onRoomPage(result);
                        }
                        AppContext.getHandler().postDelayed(GameRoomManager.this.roomPageUpdateTask, GameRoomManager.roomPageUpdateDelay);
                    }
                }
            }
        });
    }

    /**
     * Adopts a room from elsewhere as currentRoom only when it is a different object with the same
     * non-blank _room_uuid; a room with another uuid is only logged.
     */
    public void updatePlayersRoom(MPlayersRoom playersRoom) {
        if (this.currentRoom == null || playersRoom == null) {
            LogUtils.logWarn("==updatePlayersRoom==this.mPlayersRoom IS NULL============playersRoom:"+playersRoom);
            return;
        }
        else if (this.currentRoom == playersRoom) {
            LogUtils.log("=====updatePlayersRoom=====this.mPlayersRoom == playersRoom=============");
            return;
        }
        else if (CommonUtils.isBlank(playersRoom._room_uuid)) {
            return;
        }
        else if (playersRoom._room_uuid.equals(this.currentRoom._room_uuid)) {
            this.currentRoom = playersRoom;
            LogUtils.log("=====updatePlayersRoom=====this.mPlayersRoom = playersRoom=============");
        }
        else {
            LogUtils.log("=====updatePlayersRoom=====!= this.mPlayersRoom._room_uuid.equals(playersRoom._room_uuid)=============");
        }
    }

    /**
     * Returns the shared currentRoom in place of a separately parsed copy of the same room, so the
     * caller works on the object polling updates; any other room, or one with a null uuid, comes
     * back unchanged.
     */
    public MPlayersRoom reuseRoomIfSame(MPlayersRoom room) {
        if (room == null || this.currentRoom == null) {
            return room;
        }
        else if (room._room_uuid == null || !room._room_uuid.equals(this.currentRoom._room_uuid)) {
            return room;
        }
        else {
            return this.currentRoom;
        }
    }

    /**
     * A positive timestamp only refreshes _timestamp. A room with a different _room_timestamp
     * replaces currentRoom and fires onRoomChanged; otherwise its players are merged into the
     * existing room and onRoomUpdated fires.
     */
    public void applyRoomUpdate(RoomResult room) {
        final MPlayersRoom currentRoom = this.currentRoom;
        if (room.success && currentRoom != null) {
            final MPlayersRoom newRoom = room.room;
            if (room.timestamp > 0) {
                currentRoom._timestamp = room.timestamp;
            }
            else if (newRoom != null) {
                if (newRoom._room_timestamp != currentRoom._room_timestamp) {
                    this.currentRoom = newRoom;
                    if (this.roomUpdateListener != null) {
                        this.roomUpdateListener.onRoomChanged(newRoom);
                    }
                }
                else {
                    currentRoom._timestamp = newRoom._timestamp;
                    for (MRoomPlayer roomPlayer: newRoom.mRoomPlayers) {
                        MRoomPlayer foundRoomPlayer = currentRoom.findUserRoomPlayer(roomPlayer._user_id);
                        if (foundRoomPlayer == null) {
                            // A player unknown locally zeroes the room timestamp; the next poll
                            // sends 0, and unless the server's room timestamp is also 0 that reply
                            // replaces the whole room through onRoomChanged.
                            currentRoom._room_timestamp = 0;
                        }
                        else {
                            foundRoomPlayer.updateRoomPlayer(roomPlayer);
                        }
                    }
                    if (this.roomUpdateListener != null) {
                        this.roomUpdateListener.onRoomUpdated(currentRoom);
                    }
                }
            }
        }
        // Reposted on every call, even when nothing was applied; the next run stops at
        // updateGameRoom's own checks if the room or listener is gone.
        AppContext.getHandler().postDelayed(this.roomUpdateTask, roomUpdateDelay);
    }

    public RoomResult parseStrictRoom(JsonParams result) {
        return parseRoom(result, true);
    }

    /**
     * Returns null when the response failed and handleFailure reports it handled; an unsuccessful
     * empty result when the failure was not handled, no room was parsed or, with validCheck, the
     * room is invalid; otherwise success with the room.
     */
    public RoomResult parseRoom(JsonParams result, boolean validCheck) {
        if (!HttpClient.isResponseOk(result)) {
            boolean handled = HttpClient.handleFailure(result);
            return handled ? null : new RoomResult();
        }
        RoomResult roomResult = new RoomResult();
        MPlayersRoom playersRoom = JsonParser.parseObject(result, new TypeReference<MPlayersRoom>(){});
        if (playersRoom != null) {
            if (validCheck && !playersRoom.isValidPlayersRoom()) {
                return roomResult;
            }
            roomResult.success = true;
            roomResult.room = playersRoom;
        }
        return roomResult;
    }

    /**
     * A null result and an unsuccessful one both give a null room.
     */
    public MPlayersRoom getRoomFromResult(RoomResult roomResult) {
        return roomResult == null ? null : roomResult.room;
    }

    /**
     * Creates a room for a game id and password. currentRoom is set from the reply even on
     * failure, where it becomes null, and the callback runs before the failure toast. A positive
     * _room_update_delay becomes the static poll delay.
     */
    public void createRoom(final CLBaseActivity activity, final int gameID, final String roomPasswd, final CreateRoomCallback callback) {
        this.clearListeners();
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<RoomResult> () {
            @Override
            public RoomResult doInBackground() {
                JsonParams jsonParams = new JsonParams();
                jsonParams.put("_room_passwd", roomPasswd);
                jsonParams.put("_game_id", gameID);
                JsonParams response = HttpClient.post(jsonParams, "https://203.0.113.10:9443/app/user/gameroom/create");
                return GameRoomManager.this.parseStrictRoom(response);
            }

            @Override
            public void onSuccess(RoomResult result) {
                super.onSuccess(result);
                GameRoomManager.this.currentRoom = GameRoomManager.this.getRoomFromResult(result);
                if (callback != null) {
                    callback.onResult(GameRoomManager.this.currentRoom != null, GameRoomManager.this.currentRoom);
                }
                if (GameRoomManager.this.currentRoom == null) {
                    if (activity == null) {
                        return;
                    }
                    activity.showShortToast(R.string.mg_game_tip_create_game_room_fail);
                    return;
                }
                final int roomUpdateTick = GameRoomManager.this.currentRoom._room_update_delay;
                if (roomUpdateTick > 0) {
                    GameRoomManager.roomUpdateDelay = roomUpdateTick;
                }
            }
        });
    }

    /**
     * Sends the game-over request with the score; leaveRoom sends the leave request with no score.
     */
    public void reportRoomExit(String roomUuid, int gameScore) {
        this.sendLeaveOrGameOver(false, roomUuid, gameScore, 0);
    }
    public void leaveRoom(String roomUuid) {
        this.sendLeaveOrGameOver(true, roomUuid, 0, 0);
    }
    /**
     * At most two attempts: public callers start at tryCount 0, and a retry runs only when
     * handleFailure reported the failure handled, so tryCount 1 is the last attempt. An unhandled
     * bad response yields false and is not retried.
     */
    public void sendLeaveOrGameOver(final boolean isLeave, final String roomUuid, final int gameScore, final int tryCount) {
        if (tryCount >= 2) {
            return;
        }
        else {
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Boolean> () {
                @Override
                public Boolean doInBackground() {
                    JsonParams jsonParams = new JsonParams();
                    jsonParams.put("_room_uuid", roomUuid);
                    String url;
                    if (isLeave) {
                        url = "https://203.0.113.10:9443/app/user/gameroom/leave";
                    }
                    else {
                        jsonParams.put("_game_score", gameScore);
                        url = "https://203.0.113.10:9443/app/user/gameroom/gameover";
                    }
                    JsonParams response = HttpClient.post(jsonParams, url);
                    // handleFailure is consulted on every response here, before the success check.
                    boolean handled = HttpClient.handleFailure(response);
                    if (handled) {
                        return null;
                    }
                    else {
                        return HttpClient.isResponseOk(response);
                    }
                }

                @Override
                public void onSuccess(Boolean result) {
                    super.onSuccess(result);
                    if (result == null) {
                        GameRoomManager.this.sendLeaveOrGameOver(isLeave, roomUuid, gameScore, tryCount + 1);
                    }
                }
            });
        }
    }

    /**
     * Drops the previous room's listener, then tries the join request up to two times.
     */
    public void joinRoom(final CLBaseActivity activity, final String roomId, final String pwd, final JoinRoomCallback callback) {
        this.clearListeners();
        this.addRoomWithRetry(activity, roomId, pwd, callback, 1);
    }

    /**
     * tryCount starts at 1. A null result, meaning a handled failure, is retried once, and a
     * second null shows a server-error toast and reports failure. A non-null result is final:
     * success sets currentRoom, failure shows the join-failed toast, and both reach the callback.
     */
    public void addRoomWithRetry(final CLBaseActivity activity, final String roomId, final String pwd, final JoinRoomCallback callback, final int tryCount) {
        // A null room id fails at once, with no request.
        if (roomId == null) {
            notifyJoinResult(callback, null);
            return;
        }
        else {
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<RoomResult> () {
                @Override
                public RoomResult doInBackground() {
                    JsonParams jsonParams = new JsonParams();
                    jsonParams.put("_room_uuid", roomId);
                    jsonParams.put("_room_passwd", pwd);
                    JsonParams response = HttpClient.post(jsonParams, "https://203.0.113.10:9443/app/user/gameroom/add");
                    return GameRoomManager.this.parseStrictRoom(response);
                }

                @Override
                public void onSuccess(RoomResult result) {
                    super.onSuccess(result);
                    if (result == null) {
                        if (tryCount >= 2) {
                            activity.showShortToast(R.string.m_tip_server_data_error);
                            GameRoomManager.this.notifyJoinResult(callback, null);
                        }
                        else {
                            GameRoomManager.this.addRoomWithRetry(activity, roomId, pwd, callback, tryCount + 1);
                        }
                    }
                    else {
                        if (result.success) {
                            GameRoomManager.this.currentRoom = result.room;
                        } else {
                            activity.showShortToast(R.string.mg_game_tip_add_room_fail);
                        }
                        GameRoomManager.this.notifyJoinResult(callback, result);
                    }
                }
            });
        }
    }

    /**
     * Asks the server to continue an existing room. Only success reaches the callback; on failure
     * the callback gets no call and the toast reuses the create-failed text.
     */
    public void continueRoom(final CLBaseActivity activity, final String roomUuid, final CreateRoomCallback callback) {
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<RoomResult> () {
            @Override
            public RoomResult doInBackground() {
                JsonParams jsonParams = new JsonParams();
                jsonParams.put("_room_uuid", roomUuid);
                JsonParams response = HttpClient.post(jsonParams, "https://203.0.113.10:9443/app/user/gameroom/continue");
                return GameRoomManager.this.parseStrictRoom(response);
            }

            @Override
            public void onSuccess(RoomResult result) {
                super.onSuccess(result);

                MPlayersRoom room = GameRoomManager.this.getRoomFromResult(result);
                if (room != null) {
                    if (callback != null) {
                        callback.onResult(true, room);
                    }
                }
                if (room == null) {
                    if (activity == null) {
                        return;
                    }
                    activity.showShortToast(R.string.mg_game_tip_create_game_room_fail);
                }
                else {
                    GameRoomManager.this.currentRoom = room;
                    // A positive delay from the reply becomes the static room poll delay.
                    int rtick = room._room_update_delay;
                    if (rtick > 0) {
                        GameRoomManager.roomUpdateDelay = rtick;
                    }
                }
            }
        });
    }

    /**
     * Starts the game in currentRoom. With no current room, failure reaches the callback, and the
     * toast shows only when a callback and activity were given.
     */
    public void startGame(final CLBaseActivity activity, final RoomCallback callback) {
        // Captured before the task so the request uses the room current at call time.
        final MPlayersRoom room = this.currentRoom;
        if (room == null) {
            if (callback != null) {
                if (activity != null) {
                    activity.showShortToast(R.string.mg_game_tip_start_game_room_fail);
                }
                callback.onResult(false, null);
            }
            return;
        }
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<RoomResult> () {
            @Override
            public RoomResult doInBackground() {
                JsonParams jsonParams = new JsonParams();
                jsonParams.put("_room_uuid", room._room_uuid);
                jsonParams.put("_room_number", room._room_number);
                JsonParams response = HttpClient.post(jsonParams, "https://203.0.113.10:9443/app/user/gameroom/start");
                return GameRoomManager.this.parseStrictRoom(response);
            }

            @Override
            public void onSuccess(RoomResult result) {
                super.onSuccess(result);
                if (callback != null) {
                    MPlayersRoom room = GameRoomManager.this.getRoomFromResult(result);
                    if (room == null) {
                        if (activity != null) {
                            activity.showShortToast(R.string.mg_game_tip_start_game_room_fail);
                        }
                    }
                    callback.onResult(room != null, room);
                }
                if (result == null) {
                    // With a callback the failure was already shown above.
                    if (activity == null || callback != null) {
                        return;
                    }
                    activity.showShortToast(R.string.mg_game_tip_start_game_room_fail);
                }
                else {
                    // A non-null but unsuccessful result sets currentRoom to null, since its room
                    // is null.
                    GameRoomManager.this.currentRoom = GameRoomManager.this.getRoomFromResult(result);
                }
            }
        });
    }
}
