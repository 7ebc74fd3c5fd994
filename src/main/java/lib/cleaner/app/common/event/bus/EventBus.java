/*
 * A process-wide publish point. getInstance creates the single EventBus on first use. post hands
 * any event object to every EventListener in the public listeners list, synchronously and in list
 * order.
 */
package lib.cleaner.app.common.event.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide event bus: every registered listener receives each posted event on the posting thread.
 */
public class EventBus {
    public static EventBus instance;

    public List<EventListener> listeners = new ArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Listeners are called one after another on the caller's thread. An exception in one listener
     * stops delivery to the listeners after it.
     */
    public void post(Object event) {
        // A copy, so a listener may unregister while the event is delivered.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
