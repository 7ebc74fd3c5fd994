package lib.cleaner.app.common.event.bus.message;

/** Posted when a result screen closes, so Home refreshes its figures. */
public class HomeReadyEvent {
}
