/*
 * Records one operation on a cached ad: an integer operation type code, the CcId it applies to,
 * and an optional timestamp in milliseconds; toString names the type through
 * CachedAdOperationType.
 */
package com.five_corp.ad.internal.ad;

import androidx.annotation.NonNull;

public final class CachedAdOperation {

    @NonNull
    public final int operationType;
    // nullの可能性がある。
    public final Long nextPlayableTimestampMs;
    @NonNull
    public final CcId ccId;

    /**
     * Takes ccId before the timestamp, unlike the order of the fields; the timestamp may be null.
     */
    public CachedAdOperation(@NonNull int operationType, @NonNull CcId ccId, Long nextPlayableTimestampMs) {
        this.operationType = operationType;
        this.ccId = ccId;
        this.nextPlayableTimestampMs = nextPlayableTimestampMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "CachedAdOperation{" +
                "operationType=" + CachedAdOperationType.toString(operationType) +
                ", nextPlayableTimestampMs=" + nextPlayableTimestampMs +
                ", ccId=" + ccId +
                '}';
    }
}
