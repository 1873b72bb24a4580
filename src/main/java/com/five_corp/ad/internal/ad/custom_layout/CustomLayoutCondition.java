/*
 * Describes when a custom layout element applies: an optional play-time range plus integer sound
 * and playback condition codes that the constructor normalizes. toString names the codes through
 * SoundCondition and PlaybackCondition.
 */
package com.five_corp.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomLayoutCondition {

    @Nullable
    public final TimeRange timeRange;

    @NonNull
    public final int soundCondition;

    @NonNull
    public final int playbackCondition;

    public CustomLayoutCondition(@Nullable TimeRange timeRange, int soundCondition, int playbackCondition) {
        this.timeRange = timeRange;
        // 指定がない(0の)場合は1として扱う
        this.soundCondition = soundCondition != 0 ? soundCondition : 1;
        // For example, a soundCondition of 0 and a playbackCondition of 2 become 1 and 2; any
        // nonzero value, negative values included, is kept as given.
        this.playbackCondition = playbackCondition != 0 ? playbackCondition : 1;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + timeRange +
                ", soundCondition=" + SoundCondition.toString(soundCondition) +
                ", playbackCondition=" + PlaybackCondition.toString(playbackCondition) +
                '}';
    }
}
