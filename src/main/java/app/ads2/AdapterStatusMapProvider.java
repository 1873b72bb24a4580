/*
 * Builds a new one-entry map on each call, keyed by the MobileAds class name, whose value wraps
 * the stored f0_2 client.
 */
package app.ads2;

import adstatus.CoroutineDispatchers;

import java.util.HashMap;
import java.util.Map;

public final class AdapterStatusMapProvider implements CoroutineDispatchers {
    public final com.google.android.gms.ads.internal.client.f0_2 client;

    public AdapterStatusMapProvider(com.google.android.gms.ads.internal.client.f0_2 client) {
        this.client = client;
    }

    @Override
    public final Map getAdapterStatusMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("com.google.android.gms.ads.MobileAds", new FlatCardStyleImpl(this.client));
        return hashMap;
    }
}
