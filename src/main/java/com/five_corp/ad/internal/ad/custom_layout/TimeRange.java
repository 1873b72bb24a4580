/*
 * Holds a play-time window as a type code and optional start and end times in milliseconds, and
 * toString renders the type through TimeRangeType.toString. The constructor keeps the values as
 * given and does not check that start precedes end.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TimeRange {

    @NonNull
    public final int timeRangeType;

    @Nullable
    public final Integer startPlayTimeMs;
    @Nullable
    public final Integer endPlayTimeMs;

    public TimeRange(@NonNull int timeRangeType, @Nullable Integer startPlayTimeMs, @Nullable Integer endPlayTimeMs) {
        this.timeRangeType = timeRangeType;
        this.startPlayTimeMs = startPlayTimeMs;
        this.endPlayTimeMs = endPlayTimeMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "TimeRange{" +
                "timeRangeType=" + TimeRangeType.toString(this.timeRangeType) +
                ", startPlayTimeMs=" + startPlayTimeMs +
                ", endPlayTimeMs=" + endPlayTimeMs +
                '}';
    }
}
