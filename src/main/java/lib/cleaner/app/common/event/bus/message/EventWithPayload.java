/*
 * Carries one FeatureType from the code that posts it on EventBus to whoever handles the event.
 */
package lib.cleaner.app.common.event.bus.message;

import lib.cleaner.app.common.util.FeatureItem.FeatureType;

/** Asks the main screen to open a feature. */
public class EventWithPayload {
    public FeatureType feature;

    public EventWithPayload(FeatureType feature) {
        this.feature = feature;
    }
}
