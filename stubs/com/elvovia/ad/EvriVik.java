// Stand-in for the EvriVik ad SDK (com.elvovia.ad, not on the registry): the members the code calls. It keeps its
// configuration; no ad network is reached and no ad is shown.
package com.elvovia.ad;

import android.content.Context;

public final class EvriVik {
    private static EvriVikConfig config;

    private EvriVik() {
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized void initialize(Context context, EvriVikConfig evriVikConfig) {
        config = evriVikConfig;
    }
}
