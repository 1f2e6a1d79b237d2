/*
 * Initializes the ad SDK once per process with the app context and the configured app id; later
 * calls return at once.
 */
package ad;

import com.qq.e.comm.managers.GDTAdSdk;

import config.DebugConfig;
import core.AppContext;

public class SdkInitializer {
    public static boolean initialized;

    public static void initSdk() {
        if (initialized) {
            return;
        }
        GDTAdSdk.init(AppContext.get(), DebugConfig.getAppId());
        initialized = true;
    }
}
