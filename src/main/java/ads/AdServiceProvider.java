package ads;

import core.CommonServiceInterface;

/**
 * Access to the ad service; null while no ad SDK has registered one.
 */
public class AdServiceProvider {
    public static CommonServiceInterface service;

    public static CommonServiceInterface getAdService() {
        return service;
    }
}
