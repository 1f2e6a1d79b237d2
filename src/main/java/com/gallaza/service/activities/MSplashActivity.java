/*
 * Splash screen that runs a countdown and closes only once two flags are both set: countdownDone
 * (time is up) and readyToJump (no agreement is pending, or it was accepted). Whichever flag
 * becomes true second triggers finishSplash, through updateCountdown or tryFinish. Static fields
 * remember when the splash was last shown, so a relaunch within splashIntervalMs closes it at
 * once. The countdown length starts at timeoutMs and is cut to fastSplashMs when ads are off, or
 * to shortTimeoutMs when the agreement is pending or the ad is skipped. Subclasses plug in through
 * onPreLoad, onLoadAd, onRenderReady and onRenderNodeReady.
 */
package com.gallaza.service.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import agreement.AgreementManager;

import com.telnelor.engine.render.RenderEngineView;
import com.gallaza.service.R;

import app.ads.AdManager;

import config.DebugConfig;

import handler.UiHandler;

import app.engine.listener.RenderListener;

import app.layout.LayoutBounds;

import app.engine.node.RenderNode;

import app.util.AppUtils;
import app.util.ViewUtils;

/**
 * 启动页面，启动页倒计时
 */
public class MSplashActivity extends MBaseActivity {
    // Logo LOGO视图
    public ImageView logoView;
    // 标语描述说明
    public TextView sloganView;
    // 倒计时
    public TextView countdownView;
    // 容器视图
    public FrameLayout container;
    // 是否倒计时时间到了
    public boolean countdownDone = false;
    // 倒计时开始时间
    public long startTime;
    // 倒计时总长度
    public long timeoutMs = 5800;
    // 倒计时准备就绪就跳转的长度
    public long shortTimeoutMs = 2000;
    // 倒计时的时间间隔
    public long tickMs = 200;
    // 跳过的格式
    public String jumpFormat;
    // 是否开始倒计时
    public boolean countdownEnabled = true;
    // 是否进行权限检测
    public boolean permissionCheckEnabled = true;
    // 启动后直接显示，准备就绪就跳转
    public boolean readyToJump = false;
    // 上次启动页面显示的时间
    public static long lastSplashTime = -1;
    // 启动页面的显示时间
    public static long splashIntervalMs = DateUtils.HOUR_IN_MILLIS * 2;
    // 是否已经显示过启动页面
    public static boolean splashShown = false;

    // 免广告时启动页的时长
    public static int fastSplashMs = 1500;
    // 引擎渲染显示视图
    public RenderEngineView renderView;
    /**
     * Taken from renderView in onCreate; its listener forwards size changes to onRenderNodeReady.
     */
    public RenderNode renderNodeService;

    /**
     * Runs before requestPermissions and checkAdConfig, either of which may replace timeoutMs
     * afterwards.
     */
    public void applyFastSplash() {
        if (AdManager.getInstance().isAdFree()) {
            timeoutMs = fastSplashMs;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_splash);

        long currentTime = System.currentTimeMillis();
        if (splashShown) {
            // Math.abs covers a clock moved backwards. For example, a splash last shown 30 minutes
            // ago gives 1,800,000 ms, which is below the two-hour 7,200,000 ms, so the screen
            // closes without setting anything up.
            if (lastSplashTime != -1 && Math.abs(currentTime - lastSplashTime) < splashIntervalMs) {
                finishSplash();
                return;
            }
        }

        applyFastSplash();
        // The time is recorded only when the splash is actually shown, not when it is skipped
        // above.
        lastSplashTime = currentTime;

        logoView = findViewById(R.id.m_img_view_logo);
        sloganView = findViewById(R.id.m_text_slogan);
        countdownView = findViewById(R.id.m_flag_time);
        container = findViewById(R.id.splash_container);

        countdownView.setOnClickListener(this::onCountdownClick);
        jumpFormat = getString(R.string.m_format_jump_to_main);

        updateSlogan();
        onPreLoad();
        requestPermissions();
        // The countdown reads timeoutMs on every tick, so the change checkAdConfig may make right
        // after this still takes effect. Resulting lengths: ads off and agreement accepted gives
        // 1500 ms; agreement pending gives 2000 ms; ad skipped gives 2000 ms; otherwise 5800 ms
        // with onLoadAd.
        startCountdown();
        checkAdConfig();
        renderView = findViewById(R.id.m_render_engine_view);
        renderNodeService = renderView.getRenderNodeService();
        // 监听引擎渲染状态
        renderNodeService.setRenderListener(new RenderListener() {
            @Override
            public void onRenderSizeChanged(RenderNode renderNode, int width, int height) {
                // Each size change of the render node passes its root bounds to the subclass hook.
                onRenderNodeReady(renderNode.getRootBounds());
            }
        });
        // 触发渲染准备就绪事件
        onRenderReady();
        // 执行渲染逻辑
        renderNodeService.startRender();
    }

    /**
     * 渲染准备就绪完成
     *
     * @param layoutBounds 加载就绪后，获取的根布局
     */
    public void onRenderNodeReady(LayoutBounds layoutBounds) {

    }

    /**
     * 页面渲染就绪了，可以开始UI的布局等等操作
     */
    public void onRenderReady() {
    }

    public void onPreLoad() {

    }

    /**
     * 检测广告配置
     */
    public void checkAdConfig() {
        // 未接收隐私协议政策
        if (!AgreementManager.isAccepted()) {
            return;
        }

        if (AdManager.getInstance().isAdFree()) {
            return;
        }

        // An ad is loaded unless UiHandler says to skip it; DebugConfig.forceLoadAd loads it even
        // then.
        if (!UiHandler.shouldSkipAd() || DebugConfig.forceLoadAd) {
            onLoadAd();
            return;
        }

        // Reached only when the ad is skipped and loading is not forced, so the splash uses the
        // shorter wait.
        timeoutMs = shortTimeoutMs;
    }

    public void onLoadAd() {

    }

    /**
     * 权限判断，没有强制权限，直接跳转
     */
    public void requestPermissions() {
        // With the check turned off, the screen can close as soon as the countdown ends.
        if (!permissionCheckEnabled) {
            readyToJump = true;
            return;
        }

        // 接受了协议的，则直接跳转
        if (AgreementManager.isAccepted()) {
            readyToJump = true;
            return;
        }

        // The wait is shortened while the agreement dialog is pending, so closing then depends
        // mainly on the user's answer.
        timeoutMs = shortTimeoutMs;
        AgreementManager.requestAgreement(this, new AgreementManager.PermissionCallback() {
            @Override
            public boolean shouldSkip() {
                return false;
            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }

            @Override
            public void onResult(boolean isSuccess, String errorMsg) {
                // On acceptance, tryFinish closes the screen only if the countdown is already
                // done; otherwise the countdown's final tick does it. A refusal finishes the
                // screen and exits the process with status -1.
                if (isSuccess) {
                    readyToJump = true;
                    UiHandler.onAgreementAccepted();
                    tryFinish();
                } else {
                    finish();
                    System.exit(-1);
                }
            }
        });
    }

    public void startCountdown() {
        if (countdownEnabled) {
            ViewUtils.setVisible(countdownView, true);
            startTime = System.currentTimeMillis() - 1;
            UiHandler.getHandler().post(countdownTask);
        } else {
            // With the countdown turned off, no task is posted, and countdownDone is set at once
            // so tryFinish can close the screen.
            countdownDone = true;
            ViewUtils.setVisible(countdownView, false);
        }
    }

    public void tryFinish() {
        if (countdownDone) {
            finishSplash();
        }
    }

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Removing any queued copy first means at most one countdown task is pending, even
            // after skipSplash.
            UiHandler.getHandler().removeCallbacks(countdownTask);
            updateCountdown();
        }
    };

    public void updateCountdown() {
        long passedTime = System.currentTimeMillis() - startTime;
        if (passedTime >= timeoutMs) {
            ViewUtils.setVisible(countdownView, false);
            countdownDone = true;

            // If readyToJump is still false, countdownDone stays true and the agreement callback's
            // tryFinish closes the screen later.
            if (readyToJump) {
                finishSplash();
            }
            return;
        }

        // Whole seconds, truncated: with timeoutMs 5800 and 1000 ms passed, 4800 / 1000 shows 4.
        // The task then runs again after tickMs (200 ms).
        long leftTimeSeconds = (timeoutMs - passedTime) / 1000;
        countdownView.setText(String.format(jumpFormat, String.valueOf(leftTimeSeconds)));
        UiHandler.getHandler().postDelayed(countdownTask, tickMs);
    }

    private void onCountdownClick(View v) {
        skipSplash();
    }

    public void skipSplash() {
        // With startTime at 0, passedTime becomes the full current epoch time, far above
        // timeoutMs, so updateCountdown takes the finish branch at once; it still closes only if
        // readyToJump is set.
        startTime = 0;
        UiHandler.getHandler().removeCallbacks(countdownTask);
        updateCountdown();
    }

    /**
     * 完成启动，关闭启动页
     */
    public void finishSplash() {
        // The static flag, together with lastSplashTime, makes a later onCreate within the
        // interval close the splash at once.
        splashShown = true;
        finish();
    }

    /**
     * 设置标语
     */
    public void updateSlogan() {
        String siteName =  AppUtils.getAppName(this);
        if (TextUtils.isEmpty(siteName)) {
            // Fallback used when the app name is empty, so the slogan format always gets a value.
            siteName = "FYI";
        }

        String sloganFormat = getString(R.string.m_format_app_slogan);
        sloganView.setText(String.format(sloganFormat, siteName));
    }
}
