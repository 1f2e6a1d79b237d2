/*
 * Pairs a public delay with a Runnable whose run does nothing unless a subclass overrides it.
 */
package action;

/** A step run on the main thread after a delay (Effect.addAction). */
public class DelayedAction implements Runnable {

    public int delay;

    public DelayedAction(int delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
    }
}
