/*
 * Maps each FiveAdErrorCode to an integer code: network errors give 2, no-ad and suppressed give
 * 3, bad app or slot IDs give 1, and every other code gives 0.
 */
package com.five_corp.googleads;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdErrorCode;

public class FiveErrorMapper {
    public static int fromFiveErrorCode(@NonNull FiveAdErrorCode error) {
        switch (error) {
            case NETWORK_ERROR:
                return 2;
            case NO_AD:
            case SUPPRESSED:
                return 3;
            case BAD_APP_ID:
            case BAD_SLOT_ID:
                return 1;
            default:
                return 0;
        }
    }
}
