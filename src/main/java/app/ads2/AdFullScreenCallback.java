/*
 * Forwards full-screen ad events from the CreateEventFragment base to a FullScreenContentListener,
 * each to the matching listener method. The listener may be null, and then every event is dropped.
 */
package app.ads2;

import com.google.android.gms.ads.internal.client.zze;

import adcallback.FullScreenContentListener;

public final class AdFullScreenCallback extends CreateEventFragment {
    private final FullScreenContentListener listener;

    public AdFullScreenCallback(FullScreenContentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        FullScreenContentListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        FullScreenContentListener listener = this.listener;
        if (listener != null) {
            listener.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdFailedToShow(zze error) {
        FullScreenContentListener listener = this.listener;
        if (listener != null) {
            // zza is called on the error without a null check, so the error must be non-null
            // whenever a listener is set. The listener gets the converted value, not the raw zze.
            listener.onAdFailedToShowFullScreenContent(error.zza());
        }
    }

    @Override
    public final void onAdImpression() {
        FullScreenContentListener listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onAdShowed() {
        FullScreenContentListener listener = this.listener;
        if (listener != null) {
            listener.onAdShowedFullScreenContent();
        }
    }
}
