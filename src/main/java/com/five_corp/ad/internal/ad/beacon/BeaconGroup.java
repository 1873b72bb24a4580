/*
 * Groups a list of beacons under an integer type code and an optional condition; Ad.collectBeacons
 * reads only the condition and skips groups where it is null.
 */
package com.five_corp.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class BeaconGroup {
    @NonNull
    public final int type;
    @Nullable
    public final BeaconCondition condition;
    @NonNull
    public final List<Beacon> beacons;

    public BeaconGroup(@NonNull int type, @Nullable BeaconCondition condition, @NonNull List<Beacon> beacons) {
        this.type = type;
        this.condition = condition;
        this.beacons = beacons;
    }

}
