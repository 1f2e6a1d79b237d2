package events;

/**
 * The event type a card model reports.
 */
public class GameEvent {
}
