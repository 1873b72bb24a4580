/*
 * Runnable that defers a static f0_2.zzl call, with the stored client and context and a null
 * string, to whatever thread runs it.
 */
package app.ads2;

import android.content.Context;

public final class MobileAdsStartTask implements Runnable {
    public final com.google.android.gms.ads.internal.client.f0_2 client;
    public final Context context;

    public MobileAdsStartTask(com.google.android.gms.ads.internal.client.f0_2 client, Context context2, String str) {
        this.client = client;
        this.context = context2;
    }

    @Override
    public final void run() {
        com.google.android.gms.ads.internal.client.f0_2.zzl(this.client, this.context, (String) null);
    }
}
