/*
 * A static hub filled in once by init. It keeps the Application, the main Handler, the host
 * callback, the profile from createProfile and the object from request 1. Later calls to request
 * and onAgreementAccepted forward to the callback and are quietly skipped while it is null.
 */
package handler;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

import agreement.AgreementManager;
import app.info.AppProfile;
import config.DebugConfig;
import threadutil.ThreadUtils;

/**
 * Hub between the host app and the shared screens: the main handler, the app's callback (profile,
 * requests, privacy hook) and device queries. init is called once from the Application's onCreate.
 */
public class UiHandler {
    public static Application application;
    public static Handler handler;
    public static Callback callback;
    public static AppProfile profile;
    public static Object dataProvider;

    /**
     * The order matters: onInit runs before createProfile and the first onRequest, so the host can
     * get ready first.
     */
    public static void init(Application app, Handler mainHandler, Callback cb) {
        application = app;
        handler = mainHandler;
        callback = cb;
        cb.onInit(app);
        profile = cb.createProfile();
        // Request 1 supplies the data provider.
        dataProvider = cb.onRequest(1, null);
        // An agreement accepted in an earlier run counts from the start of this one.
        if (AgreementManager.isAccepted()) {
            cb.onPrivacyAccepted();
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Asks the host app; request 2 with a container shows a banner in it. Null before init.
     */
    public static Object request(int what, Object obj) {
        // Returns null while no callback is set, so early callers must handle a null result.
        return callback == null ? null : callback.onRequest(what, obj);
    }

    public static boolean shouldSkipAd() {
        // Ads are skipped whenever DebugConfig.adEnabled is false.
        return !DebugConfig.adEnabled;
    }

    public static void onAgreementAccepted() {
        if (callback != null) {
            callback.onPrivacyAccepted();
        }
    }

    public static boolean isHuawei() {
        // Compares Build.MANUFACTURER without regard to case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * All background work shares the primary executor from ThreadUtils.
     */
    public static ExecutorService getExecutor() {
        return ThreadUtils.getPrimaryExecutor();
    }

    public interface Callback {
        AppProfile createProfile();

        void onInit(Context context);

        Object onRequest(int what, Object obj);

        void onPrivacyAccepted();
    }
}
