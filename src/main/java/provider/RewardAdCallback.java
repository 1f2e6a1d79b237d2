/*
 * Single-method listener for rewarded video events, identified by an int code.
 */
package provider;

/**
 * Rewarded video events: 6 video cached, 2 reward, 3 closed, 1 error.
 */
public interface RewardAdCallback {
    void onAdEvent(int code);
}
