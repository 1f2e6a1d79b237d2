/*
 * Keeps the running Application in a static field so static helpers can reach it and its
 * resources, and creates one main-looper Handler that every handler getter returns. instance is
 * set as soon as the base context is attached, so it is already available before onCreate runs.
 */
package com.gallaza;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * Application base: keeps the running instance and one main-thread handler for static look-ups.
 */
public class MMultiDexApp extends Application {
    public static MMultiDexApp instance;
    public static Handler mainHandler;
    /**
     * The app resources, handed to MainHandler.initHandler.
     */
    public Resources appResources;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appResources = getResources();
    }

    /**
     * The main-thread handler the app hands to its handler holders.
     */
    public Handler getAppHandler() {
        return getMainHandler();
    }

    public static Handler getMainHandler() {
        // Created on the first call; later calls return the same Handler, which posts to the main
        // thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static Application getApp() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }
}
