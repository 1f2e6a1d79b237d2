package com.telnelor.pixelart;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.gallaza.MMultiDexApp;
import com.gallaza.gallery.activities.MPixelEditActivity;
import com.gallaza.home.MHomeEditorActivity;
import com.gallaza.service.activities.MUserAgreementActivity;
import com.telnelor.pixelart.activities.FeedbackActivity;
import com.telnelor.pixelart.activities.VipContactsActivity;

import app.module.AppModules;
import app.module.BannerAdLoader;
import app.module.ProfileFactory;

import pixel.file.LegacyPixelMigration;

import app.update.PixelLoader;

import app.flavor.FlavorConfig;

import app.ads.AdManager;

import core.AppContext;

import app.util.LogUtils;

import app.event.MainHandler;

import handler.UiHandler;

import app.info.AppProfile;

import app.feature.FeatureFlags;

import app.provider.DataProvider;

import app.modules.ModuleRegistry;

import library.LibraryInitializer;

import renderer.RendererRegistry;

/**
 * Application class that configures shared static state and wires app-specific hooks before any
 * screen starts. attachBaseContext sets the ad init mode first, then onCreate sets flavor and
 * group values, gives LegacyPixelMigration its step callback, starts the handlers and registers a
 * UiHandler callback for profile creation, startup settings, requests and privacy consent. It ends
 * by initializing libraries, renderers and modules and starting the legacy migration in the
 * background, after its callback has been set.
 */
public class MainApp extends MMultiDexApp {


    public static MMultiDexApp getBaseApp() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here so it is in place before onCreate and any other setup in this class.
        AdManager.initMode = 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FlavorConfig.flavor = "wt.pixel";
        AppContext.group = 1;
        // Assigned before migrateLegacyAsync at the end of onCreate, so the migration has its
        // callback when it starts.
        LegacyPixelMigration.migrationStep = PixelLoader.migrationCallback;
        MainHandler.initHandler(this, appResources, getAppHandler());
        AppContext.init(this, getAppHandler());
        UiHandler.init(this, getAppHandler(), new UiHandler.Callback() {
            @Override
            public AppProfile createProfile() {
                return ProfileFactory.create(MainApp.getBaseApp());
            }

            @Override
            public void onInit(Context context) {
                FeatureFlags.enabled = true;
                // group is set to 1 again here, matching the value set in onCreate.
                AppContext.group = 1;
                AppContext.appName = context.getString(R.string.app_name);
                FeedbackActivity.appCode = 10;
                VipContactsActivity.appCode = 11;
            }

            @Override
            public Object onRequest(int what, Object obj) {
                // Request 1 returns a new DataProvider each time; request 2 may show a banner and
                // returns null, as does any other request code.
                if (what == 1) {
                    return new DataProvider();
                } else if (what == 2) {
                    // obj must be a ViewGroup whose context is an Activity for a banner to show;
                    // nothing is shown when the user is ad-free.
                    if (obj != null && !AdManager.getInstance().isAdFree()) {
                        ViewGroup adContainer = (ViewGroup) obj;
                        if (adContainer.getContext() instanceof Activity) {
                            Activity activity = (Activity) adContainer.getContext();
                            String postId;
                            // Only the home editor gets its own position ID; the pixel editor and
                            // every other activity use the default one.
                            if (activity instanceof MHomeEditorActivity) {
                                postId = "HOME_EDITOR_AD_POSITION_ID";
                            } else if (activity instanceof MPixelEditActivity) {
                                postId = "DEFAULT_AD_POSITION_ID";
                            } else {
                                postId = "DEFAULT_AD_POSITION_ID";
                            }
                            LogUtils.log("createDataObj--post id:" + postId);
                            BannerAdLoader.show(activity, adContainer, postId);
                        }
                    }
                    return null;
                }
                return null;
            }

            @Override
            public void onPrivacyAccepted() {
                LogUtils.log("=====privacyPolicyOK=====");
                // Crash reporting starts only after the user accepts the privacy policy, not at
                // app start.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            }


        });

        MUserAgreementActivity.agreementProvider = new MUserAgreementActivity.AgreementFileProvider() {

            @Override
            public String getFileName() {
                // File name handed to the agreement screen through its static provider.
                return "app_pixelart_user_privacy.html";
            }
        };
        LibraryInitializer.init(this);

        RendererRegistry.init(this);

        ModuleRegistry.register(AppModules.DEFAULT);
        // Runs last, after libraries, renderers and modules are set up.
        LegacyPixelMigration.migrateLegacyAsync();
    }

}
