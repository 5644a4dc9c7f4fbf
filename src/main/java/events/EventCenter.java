/*
 * Keeps one shared map from event type to listeners and calls them when an event of that type is
 * dispatched. Clearing and registering lock the instance. Dispatch copies the list under the same
 * lock and calls listeners outside it, so a listener can register another without a
 * concurrent-modification error, and the new one only hears later dispatches.
 */
package events;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each dispatched event to the listeners registered for its type.
 */
public class EventCenter {

    public interface Listener {
        void onEvent(EventType type, Object data);
    }

    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<EventType, List<Listener>> listeners = new EnumMap<>(EventType.class);

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        listeners.clear();
    }

    public synchronized void register(EventType type, Listener listener) {
        // Duplicates are kept: registering the same listener twice makes it run twice per
        // dispatch.
        if (!listeners.containsKey(type)) {
            listeners.put(type, new ArrayList<Listener>());
        }
        listeners.get(type).add(listener);
    }

    public void dispatch(EventType type, Object data) {
        List<Listener> targets;
        synchronized (this) {
            targets = listeners.containsKey(type) ? new ArrayList<>(listeners.get(type)) : new ArrayList<Listener>();
        }
        for (Listener listener : targets) {
            listener.onEvent(type, data);
        }
    }
}
