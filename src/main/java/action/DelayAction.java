/*
 * Holds the delay that ActionQueue reads when this step reaches the head; the base onFinish does
 * nothing, so subclasses override it.
 */
package action;

/** A timed step of an ActionQueue: onFinish runs when its time is up. */
public class DelayAction {

    public int delay;

    public DelayAction(int delay) {
        this.delay = delay;
    }

    public void onFinish() {
    }
}
