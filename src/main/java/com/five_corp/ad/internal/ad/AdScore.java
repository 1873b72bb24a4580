/*
 * Pairs an ad's CcId with an integer score in an immutable value whose toString prints both
 * fields.
 */
package com.five_corp.ad.internal.ad;

import androidx.annotation.NonNull;

public final class AdScore {

    @NonNull
    public final CcId ccId;
    public final int score;

    public AdScore(@NonNull CcId ccId, int score) {
        this.ccId = ccId;
        this.score = score;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdScore{" +
                "ccId=" + ccId +
                ", score=" + score +
                '}';
    }

}
