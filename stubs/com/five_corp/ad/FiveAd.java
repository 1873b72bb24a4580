// Stand-in for the Five ad SDK (com.five_corp.ad, not on the registry): the members the code calls. It keeps its
// configuration; no ad network is reached and no ad is shown.
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static FiveAdConfig config;

    private FiveAd() {
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized void initialize(Context context, FiveAdConfig fiveAdConfig) {
        config = fiveAdConfig;
    }
}
