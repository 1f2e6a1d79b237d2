/*
 * Contract for a rewarded video source, with a placement id and a release method.
 */
package provider;

/**
 * A rewarded video: load shows it when ready and reports its events to the callback.
 */
public interface RewardAdProvider {
    void release();

    void load(RewardAdCallback callback);

    void setPlacementId(String id);
}
