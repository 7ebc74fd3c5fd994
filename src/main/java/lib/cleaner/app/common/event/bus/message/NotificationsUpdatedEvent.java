/*
 * Carries the notification list to EventBus listeners. The reference is stored as given, so
 * listeners see the poster's own list rather than a copy.
 */
package lib.cleaner.app.common.event.bus.message;

import com.jaldalix.noxcleaner.isecurity.model.NotificationItem;

import java.util.List;

/** Posted by the notification listener after its cleaned list changes. */
public class NotificationsUpdatedEvent {
    public List<NotificationItem> notifications;

    public NotificationsUpdatedEvent(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }
}
