/*
 * Receives bus events; onResult has an empty default, so implementing it is optional.
 */
package events;

/**
 * Listener of the app event bus (report.ExitReporter).
 */
public interface EventListener {
    void onEvent(int what, Object data);

    default void onResult(int what, Object data) {
    }
}
