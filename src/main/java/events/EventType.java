package events;

/**
 * The activity lifecycle events that EventCenter dispatches.
 */
public enum EventType {
    RESUME,
    PAUSE
}
