/*
 * The receiver of every object posted to EventBus; an implementation must pick out the event
 * classes it cares about.
 */
package lib.cleaner.app.common.event.bus;

public interface EventListener {
    void onEvent(Object event);
}
