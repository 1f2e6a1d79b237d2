/*
 * Builds an AppProfile by copying the application's package name into it.
 */
package app.module;

import com.gallaza.MMultiDexApp;

import app.info.AppProfile;

public class ProfileFactory {
    public static AppProfile create(MMultiDexApp app) {
        AppProfile profile = new AppProfile();
        profile.packageName = app.getPackageName();
        return profile;
    }
}
