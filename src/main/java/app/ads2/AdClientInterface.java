/*
 * Binder interface for one ad client. It groups setters for size, listeners, user data and
 * playback options, two ways to request an ad, state queries, and lifecycle calls such as show,
 * pause, resume, stop and destroy. Every method declares RemoteException, so a caller must handle
 * a failure of the remote side on any call, getters included.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.M_2;
import com.google.android.gms.ads.internal.client.zzee;
import com.google.android.gms.ads.internal.client.zzfw;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.internal.ads.Ap;
import com.google.android.gms.internal.ads.mg_2;
import com.google.android.gms.internal.ads.tc_2;
import com.google.android.gms.internal.ads.vo;
import com.google.android.gms.internal.ads.yo;

import wrapper.AdLoaderListener;

public interface AdClientInterface extends IInterface {
    void destroy() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    zzr getAdSize() throws RemoteException;

    BaseAlarm getAdListener() throws RemoteException;

    CanvasBounds getAppEventListener() throws RemoteException;

    SelectedPositions getAdInfo() throws RemoteException;

    ScrollerPosition getInfoInterface() throws RemoteException;

    AdLoaderListener getAdLoaderListener() throws RemoteException;

    String getAdUnitId() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    String getResponseId() throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isReady() throws RemoteException;

    /**
     * Starts a request whose result comes back as a boolean, whereas loadAdWithCallback reports
     * through the AdLoadCallback it is given.
     */
    boolean loadAd(zzm request) throws RemoteException;

    /**
     * The callback receives onAdLoaded or onAdFailedToLoad, and on the receiving side
     * AdLoadCallbackStub turns transaction codes 1 and 2 into those calls.
     */
    void loadAdWithCallback(zzm request, AdLoadCallback adLoadCallback) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    /**
     * The listener may be an AdClickListenerStub subclass, whose onAdClicked runs when transaction
     * code 1 arrives.
     */
    void setAdClickListener(AdClickListener adClickListener) throws RemoteException;

    void setAdEventListener(AdEventListener adEventListener) throws RemoteException;

    void setAdInspectorListener(zzfw inspector) throws RemoteException;

    void setAdListener(BaseAlarm baseAlarm) throws RemoteException;

    void setAdLoaderListener(AdLoaderListener adLoaderListener) throws RemoteException;

    void setAdSize(zzr adSize) throws RemoteException;

    void setAppEventListener(CanvasBounds canvasBounds) throws RemoteException;

    void setCorrelator(M_2 correlator) throws RemoteException;

    void setCustomData(String str) throws RemoteException;

    void setCustomRenderedListener(tc_2 listener) throws RemoteException;

    void setIconListener(zzx icon) throws RemoteException;

    void setImmersiveMode(boolean z) throws RemoteException;

    void setManualImpressions(boolean z) throws RemoteException;

    void setOnPaidEventListener(mg_2 listener) throws RemoteException;

    void setPublisherListener(Ap listener) throws RemoteException;

    void setResponseListener(ResponseListener responseListener) throws RemoteException;

    void setRewardListener(vo listener) throws RemoteException;

    void setRewardedAd(yo ad, String str) throws RemoteException;

    void setUserId(String str) throws RemoteException;

    void setVideoListener(VideoListener videoListener) throws RemoteException;

    void setVideoOptions(zzee options) throws RemoteException;

    void show() throws RemoteException;

    void stop() throws RemoteException;
}
