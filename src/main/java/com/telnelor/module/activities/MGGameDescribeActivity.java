/*
 * Shows one game's detail page and decides how Play starts. onCreate looks the game up by the id
 * in the intent, then in order fills the blended type label, builds the bottom render scene (tip
 * text, play button, ad icon), creates the game's handler by reflection, attaches the score helper
 * and sets ad visibility from canPlay. A Play click goes to playOrShowAd, which shows an ad when
 * ads are on and canPlay holds and otherwise calls playGame. Ad loaders run at most once per game
 * id through the static shownGameIds map, and message codes 68 and 69 start loading and refresh
 * visibility again.
 */
package com.telnelor.module.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import catalog.GameCatalog;
import catalog.GameCatalog.GameStyle;
import catalog.GameInfo;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.games.MGBaseAdGameActivity;
import com.telnelor.module.games.MGGameActivity;
import com.telnelor.module.games.R;
import com.telnelor.module.widgets.MGRenderEngineThumbnailView;

import config.DebugConfig;

import handler.UiHandler;

import effect.ColorEffect;
import node.Effect;
import node.FilterEffect;
import node.TextButton;

import handler.GameHandler;

import helper.Loader;
import helper.PlayerHelper;

import java.util.HashMap;

import app.layout.LayoutBounds;

import listener.ClickListener;
import app.engine.listener.RenderListener;

import loader.BannerLoader;
import loader.VideoLoader;

import app.engine.node.RenderNode;

import record.GameMarks;

import runtime.AppState;

import account.AdManager;

import svg.SvgRenderer;

import app.util.ViewUtils;

public class MGGameDescribeActivity extends MGBaseAdGameActivity {
    // 记录已执行过加载的游戏 id, 每个游戏只执行一次.
    public static HashMap<Integer, Integer> shownGameIds = new HashMap<>();
    public RenderEngineView bottomEngineView;
    public TextButton tipNode;
    public GameInfo gameInfo;
    public GameHandler gameHandler;
    public MGRenderEngineThumbnailView thumbnailView;
    public RenderEngineView paramsEngineView;
    public RenderEngineView scoreEngineView;
    public PlayerHelper playerHelper;
    public TextView typeText;
    /**
     * Mix of the game's base and accent colours, computed by updateBgColor; updateTypeText paints
     * the type label with it, so it must be set first.
     */
    public int bgColor;
    /**
     * Ad-video icon kept so setAdVisible can toggle it; it stays null until buildRenderNodes runs,
     * and setAdVisible does nothing while it is null.
     */
    public FilterEffect videoIcon;

    /**
     * The id travels as the game_id extra that onCreate reads back; if GameCatalog.get returns
     * null for it, the new page finishes at once.
     */
    public static void start(Context context, int gameId) {
        Intent intent = new Intent(context, MGGameDescribeActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    /**
     * Averages two ARGB colours channel by channel, treating 0 as no colour so the other one is
     * returned unchanged. Each sum is halved with a right shift, and addition binds tighter than
     * >>. Example: 0xFF2040A0 and 0xFF60C000 give alpha 255, red (32+96)/2=64, green
     * (64+192)/2=128 and blue (160+0)/2=80.
     */
    public static int blendColors(int color1, int color2) {
        if (color1 == 0) {
            return color2;
        } else if (color2 == 0) {
            return color1;
        } else {
            int r1 = Color.red(color1);
            int g1 = Color.green(color1);
            int b1 = Color.blue(color1);
            int a1 = Color.alpha(color1);
            int r2 = Color.red(color2);
            int g2 = Color.green(color2);
            int b2 = Color.blue(color2);
            int a2 = Color.alpha(color2);
            int r3 = r1 + r2 >> 1;
            int g3 = g1 + g2 >> 1;
            int b3 = b1 + b2 >> 1;
            int a3 = a1 + a2 >> 1;
            return Color.argb(a3, r3, g3, b3);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Only game 4001 starts its loader when the page opens; game 5000's banner loader in
     * startLoader runs only when message 68 arrives.
     */
    public void maybeLoadAd() {
        if (this.gameInfo.gameId == 4001) {
            this.loadAdOnce();
        }

    }

    /**
     * Ads on and canPlay true lead to showAd; every other case, including canPlay false, goes
     * straight to playGame.
     */
    public void playOrShowAd() {
        if (!AdManager.getInstance().isAdOff() && this.canPlay()) {
            this.showAd();
            return;
        }
        this.playGame();

    }

    /**
     * Builds the bottom scene: tip text at z 3, the play button at z 1 over a colour layer, and
     * the ad-video icon at z 2. No sizes are fixed here; the render listener lays everything out
     * on each render from the view's width and height, fetching the button and icon by index 1 and
     * 2, the same values given to setZ.
     */
    public void buildRenderNodes() {
        int bgColor = GameStyle.backgroundColor(this.gameInfo);
        int accent = GameStyle.accentColor(this.gameInfo);
        RenderNode renderNode = bottomEngineView.getRenderNodeService();
        bottomEngineView.setBackgroundColor(bgColor);
        int gap = GameStyle.innerPadding(this.gameInfo);
        int strId = R.string.mg_game_ad_tip;
        // An alternate tip string is used when the UiHandler device check passes, unless the
        // DebugConfig skip flag is set.
        if (UiHandler.isHuawei() && !DebugConfig.skipHuaweiTip) {
            strId = R.string.mg_game_ad_huawei_tip;
        }

        String tipStr = this.getString(strId);
        TextButton tip = (TextButton) new TextButton(tipStr, accent).fit().setZ(3);
        renderNode.addNode(tip);
        // Scaled from its first size on every render, not from the last scaled one.
        final float tipSize = tip.textSize;
        String titleStr = this.getString(R.string.mg_game_title_play);
        Effect button = new TextButton(titleStr, -1).fit().setZ(1);
        TextButton.layout().add(button).setGap(1, gap);
        button.getStyle().setColor(GameStyle.iconColor(this.gameInfo));
        renderNode.addNode(new ColorEffect(1, -1052689));
        renderNode.addNode(button);
        // The click goes through playOrShowAd, so the ad check runs on each press rather than once
        // at build time.
        button.setClickListener(new ClickListener() {
            @Override
            public void onClick(Effect node) {
                MGGameDescribeActivity.this.playOrShowAd();
            }
        });
        renderNode.setRenderListener(new RenderListener() {
            @Override
            public void onRender(RenderNode root, int width, int height) {
                // The button and icon are sized within bounds built from the full width and 78% of
                // the height.
                float buttonScale = 0.78F;
                LayoutBounds parentBounds = root.createLayout(width, (int) ((float) height * buttonScale));
                TextButton button = (TextButton) root.getNode(1);
                // The button spans the width less 24dp, parentBounds.fraction(0.86F) sets its
                // height, and text size and corner radius follow from that height. Example: a
                // height of 100px gives text size 56 and radius 50, so both ends are full half
                // circles.
                int buttonWidth = width - ViewUtils.dpToPxInt(24.0F);
                int buttonHeight = parentBounds.fraction(0.86F);
                button.setSize(buttonWidth, buttonHeight);
                button.setPosition(parentBounds.toLeft(buttonWidth), parentBounds.toTop(buttonHeight));
                float textSize = (float) buttonHeight * 0.56F;
                button.setTextSize(textSize);
                float radius = (float) buttonHeight * 0.5F;
                button.getStyle().setRadius(radius, radius);
                Effect videoIcon = (FilterEffect) root.getNode(2);
                int iconSize = parentBounds.fraction(0.72F);
                int iconTop = parentBounds.toTop(iconSize);
                // The icon's left edge is 12dp plus fraction(0.07) of the bounds; the 18% corner
                // radius is truncated to int, so a 72px icon gets radius 12 (from 12.96).
                int iconLeft = parentBounds.fraction(0.06999999F);
                int iconMargin = ViewUtils.dpToPxInt(12.0F);
                iconLeft = iconMargin + iconLeft;
                float cornerRadius = (float) iconSize * 0.18F;
                videoIcon.setCornerRadius((int) cornerRadius);
                videoIcon.setSize(iconSize, iconSize);
                videoIcon.setPosition(iconLeft, iconTop);
                // The tip takes the width to the left of the bounds and the height from the
                // bounds' top down to the bottom of the view.
                tip.setSize(parentBounds.left, height - parentBounds.top);
                tip.setPosition(0, parentBounds.top);
                tip.setTextSize(tipSize * 0.65F);
            }
        });
        // The icon bitmap is rendered from an SVG resource tinted with the accent colour, the same
        // colour as the tip text.
        Bitmap bitmap = SvgRenderer.loadBitmap(R.drawable.mg_svg_ic_ad_video, 40, accent);
        int z = 2;
        FilterEffect videoIcon = (FilterEffect) (new FilterEffect(bitmap)).setZ(z);
        FilterEffect.layout().add(videoIcon).setGap(3, -1);
        // Both nodes are kept in fields so setAdVisible can hide or show them later.
        this.videoIcon = videoIcon;
        this.tipNode = tip;
        renderNode.addNode(videoIcon);
        renderNode.refresh();
    }

    public void initEngine() {
        try {
            // No engine class means no handler: gameHandler stays null and playGame falls back to
            // MGGameActivity.startGame.
            if (this.gameInfo.engineClass != null) {
                // newInstance needs an accessible no-argument constructor. Any exception, from
                // creation or from init, is only printed; if init throws, gameHandler is already
                // assigned and stays set.
                GameHandler gameHandler = (GameHandler) this.gameInfo.engineClass.newInstance();
                this.gameHandler = gameHandler;
                gameHandler.init(this, this.gameInfo, this.paramsEngineView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The helper is created whenever gameInfo exists, so onResume can call resume on it, but it is
     * attached to the score view only when useHelper is set.
     */
    public void initPlayerHelper() {
        if (this.gameInfo != null) {
            this.playerHelper = new PlayerHelper();
            if (this.gameInfo.useHelper) {
                this.playerHelper.attach(this, this.scoreEngineView, this.gameInfo);
            }

        }
    }

    public void loadAdOnce() {
        if (this.gameInfo != null) {
            // Key and value are both the game id; presence alone marks the game as done.
            Integer id = shownGameIds.get(this.gameInfo.gameId);
            if (id == null) {
                shownGameIds.put(this.gameInfo.gameId, this.gameInfo.gameId);
                this.startLoader();
            }

        }
    }

    /**
     * Play is allowed only when the game is not locked, the handler's state is not blocked, and
     * GameStyle.meetsRequirement accepts the game's requirement. A missing handler or state counts
     * as not blocked.
     */
    public boolean canPlay() {
        if (this.gameInfo == null) {
            return false;
        } else {
            boolean blocked = this.gameInfo.locked;
            if (!blocked && this.gameHandler != null && this.gameHandler.state != null) {
                blocked = this.gameHandler.state.isBlocked();
            }

            return !blocked && GameStyle.meetsRequirement(this.gameInfo.requirement);
        }
    }

    public void playGame() {
        // The game is marked played before launch, on either path.
        GameMarks.markPlayed(this.gameInfo.gameId);
        Log.d("MGGameDescribe", "Play Node Click...");
        // With no handler the separate game activity is started by id; otherwise the handler
        // launches the game itself.
        if (this.gameHandler == null) {
            MGGameActivity.startGame(this, this.gameInfo.gameId);
        } else {
            this.gameHandler.launch(this);
        }

    }

    /**
     * Reopens the page for the same game, with overridePendingTransition(0, 0) removing the
     * transition animation.
     */
    public void restartActivity() {
        this.finish();
        start(this, this.gameInfo.gameId);
        this.overridePendingTransition(0, 0);
    }

    /**
     * The icon and tip show when Play shows an ad first: ads on and show true.
     */
    public void setAdVisible(boolean show) {
        if (this.videoIcon != null) {
            boolean visible = false;
            if (!AdManager.getInstance().isAdOff()) {
                visible = show;
            }

            this.videoIcon.getProps().setVisible(visible);
            this.tipNode.getProps().setVisible(visible);
            this.videoIcon.invalidate();
        }
    }

    public void startLoader() {
        if (this.gameInfo != null) {
            Loader adLoader = null;
            // Only ids 4001 (video) and 5000 (banner) have loaders; any other id leaves adLoader
            // null and nothing loads. Case 5000 is the last case, so it needs no break.
            switch (this.gameInfo.gameId) {
                case 4001:
                    adLoader = new VideoLoader(this, this.gameInfo);
                    break;
                case 5000:
                    adLoader = new BannerLoader(this, this.gameInfo);
            }

            if (adLoader != null) {
                adLoader.load();
            }
        }
    }

    public void refreshAdVisibility() {
        // Visibility follows canPlay, the same condition playOrShowAd checks before showing an ad.
        this.setAdVisible(this.canPlay());
    }

    public void updateTypeText() {
        if (this.gameInfo != null) {
            this.typeText.setText(GameCatalog.title(this.gameInfo.name));
            this.typeText.setBackgroundColor(this.bgColor);
        }
    }

    public void updateBgColor() {
        if (this.gameInfo != null) {
            this.bgColor = blendColors(this.gameInfo.baseColor, GameStyle.accentColor(this.gameInfo));
        }
    }

    @Override
    public void onMessage(int code, Object message) {
        super.onMessage(code, message);
        // Both codes are ignored unless the page is active, so a page in the background neither
        // starts loaders nor redraws the icon.
        switch (code) {
            case 68:
                if (active) {
                    this.startLoader();
                }
                break;
            case 69:
                if (active) {
                    this.refreshAdVisibility();
                }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A missing extra gives id 0.
        int id = this.getIntent().getIntExtra("game_id", 0);
        this.gameInfo = GameCatalog.get(id);
        // Style is applied before super.onCreate and setContentView, so it is in place when the
        // layout inflates; it also runs when gameInfo is null, before the null check finishes the
        // page.
        GameStyle.applyTo(this, this.gameInfo);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mg_activity_game_describe);
        if (this.gameInfo == null) {
            this.finish();
        } else {
            // Order matters: bgColor comes before updateTypeText, which paints with it, and
            // buildRenderNodes and initEngine come before refreshAdVisibility, since setAdVisible
            // needs videoIcon and canPlay reads the handler's state.
            this.updateBgColor();
            this.thumbnailView = this.findViewById(R.id.mg_render_engine);
            // Two-thirds ratio for the thumbnail. The two ids that have ad loaders get item type
            // 3, and every other game gets type 1.
            this.thumbnailView.setAspectRatio(0.6666667F);
            int type = 1;
            if (this.gameInfo.gameId == 4001 || this.gameInfo.gameId == 5000) {
                type = 3;
            }

            this.thumbnailView.addItem(this.gameInfo, type);
            this.bottomEngineView = this.findViewById(R.id.mg_render_engine_bottom);
            this.buildRenderNodes();
            this.typeText = this.findViewById(R.id.mg_game_type);
            this.updateTypeText();
            this.paramsEngineView = this.findViewById(R.id.mg_render_engine_game_params);
            this.initEngine();
            this.scoreEngineView = this.findViewById(R.id.mg_game_score);
            this.initPlayerHelper();
            this.refreshAdVisibility();
            this.setPageTitle(this.gameInfo.description);
            this.maybeLoadAd();
            this.bindGame(this.gameInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The paused flag is set before AppState.pause runs; onResume clears it before
        // AppState.resume in the same way.
        AppState.paused = true;
        AppState.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.paused = false;
        // The score helper resumes before the app state, and the game handler resumes after it.
        if (this.playerHelper != null) {
            this.playerHelper.resume();
        }

        AppState.resume();
        if (this.gameHandler != null) {
            this.gameHandler.onResume();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getPageId() {
        return 100;
    }

    /**
     * Goes straight to playGame, skipping the ad step in playOrShowAd.
     */
    @Override
    public void onPrimaryAction() {
        this.playGame();
    }
}
