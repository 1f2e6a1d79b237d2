/*
 * Base class whose start hook does nothing unless a subclass overrides it.
 */
package app.game;

/**
 * Base of the step-by-step game models; T names the view that shows them.
 */
public abstract class GameModel<T> {

    /**
     * Empty by default, so a model that doesn't override it starts with no work.
     */
    public void start() {
    }
}
