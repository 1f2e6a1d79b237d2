package listeners;

/**
 * Marker of the app's listener interfaces.
 */
public interface Listener {
}
