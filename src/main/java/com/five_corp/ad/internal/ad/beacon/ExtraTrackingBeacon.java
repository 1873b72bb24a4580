/*
 * Ties one tracking URL to an event type and an optional BeaconCondition. Ad.collectBeacons
 * gathers the non-null conditions of these beacons together with those of beacon groups, and
 * toString prints all three fields.
 */
package com.five_corp.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ExtraTrackingBeacon {
    @NonNull
    public final ExtraTrackingEventType eventType;

    @NonNull
    public final String url;

    @Nullable
    public final BeaconCondition condition;

    /**
     * The beaconCondition argument is stored in the condition field unchanged.
     */
    public ExtraTrackingBeacon(@NonNull ExtraTrackingEventType eventType, @NonNull String url, @Nullable BeaconCondition beaconCondition) {
        this.eventType = eventType;
        this.url = url;
        this.condition = beaconCondition;
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtraTrackingBeacon{" +
                "extraTrackingEventType=" + eventType +
                ", beaconCondition=" + condition +
                ", url='" + url + '\'' +
                '}';
    }

}
