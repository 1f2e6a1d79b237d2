/*
 * Starts a game engine when the page is created and stops it when the page is destroyed. The
 * engine class comes from an intent extra. It is attached to this page, given the game id from the
 * intent, looked up in the catalog and then started. The room and player methods are empty hooks
 * for subclasses.
 */
package com.telnelor.module.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.module.games.jsondata.MPlayersRoom;

import catalog.GameCatalog;
import catalog.GameInfo;
import runtime.GameEngine;

/**
 * The game page: runs the engine class the "e_game_class" extra names (a plain GameEngine by
 * default) for the game of the "e_game_id" extra on a render view.
 */
public class MGGameActivity extends CLBaseActivity {
    public GameEngine gameEngine;
    public GameInfo gameInfo;
    public RenderEngineView renderEngine;

    public static void startGame(Context context, int gameId) {
        Intent intent = new Intent(context, MGGameActivity.class);
        // Only the game id is set here, so this path always runs a plain GameEngine.
        intent.putExtra("e_game_id", gameId);
        context.startActivity(intent);
    }

    public int getLayoutId() {
        return R.layout.mg_activity_players_render_engine;
    }

    public void applyIntentGameId(GameEngine engine) {
        engine.setGameId(getIntent().getIntExtra("e_game_id", 0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        renderEngine = findViewById(R.id.m_render_engine_view);
        // The extra must be a Class of a GameEngine subclass that has a public no-argument
        // constructor.
        Class<?> engineClass = (Class<?>) getIntent().getSerializableExtra("e_game_class");
        try {
            gameEngine = engineClass == null ? new GameEngine() : (GameEngine) engineClass.newInstance();
        } catch (Exception e) {
            // Any failure to create the engine, including a class that is not a GameEngine, falls
            // back to a plain GameEngine.
            gameEngine = new GameEngine();
        }
        gameEngine.attach(this);
        // The id must be set before the catalog lookup on the next line, which reads it. A missing
        // extra gives id 0.
        applyIntentGameId(gameEngine);
        gameInfo = GameCatalog.get(gameEngine.gameId);
        gameEngine.start();
    }

    public void onRoomShown(MPlayersRoom room) {
    }

    public void onRoomHidden(MPlayersRoom room) {
    }

    public void onPlayerChanged(int userId, int score) {
    }

    public void onGameStopped() {
    }

    @Override
    public void onDestroy() {
        // The engine is stopped before super tears the page down.
        gameEngine.stop();
        super.onDestroy();
    }
}
