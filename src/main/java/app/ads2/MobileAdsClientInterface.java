/*
 * Binder interface for configuring an ad loader. Setters attach listeners for several ad kinds,
 * view and native options, flags and a correlator, while getInfoInterface returns an
 * AdInfoInterface through which loads are made and the loaded state is read.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.M_2;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.Lk_2;
import com.google.android.gms.internal.ads.ci_2;
import com.google.android.gms.internal.ads.fi_2;
import com.google.android.gms.internal.ads.ii_2;
import com.google.android.gms.internal.ads.mi_2;
import com.google.android.gms.internal.ads.qi_2;
import com.google.android.gms.internal.ads.ti_2;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzblt;

public interface MobileAdsClientInterface extends IInterface {
    AdInfoInterface getInfoInterface() throws RemoteException;

    void loadAdSize(qi_2 listener, zzr adSize) throws RemoteException;

    void setAdFlags(zzbfi flags) throws RemoteException;

    /**
     * Takes the same BaseAlarm listener type as AdClientInterface.setAdListener.
     */
    void setAdListener(BaseAlarm baseAlarm) throws RemoteException;

    void setAdManagerOptions(AdManagerAdViewOptions adManagerAdViewOptions) throws RemoteException;

    void setCallback(ci_2 callback) throws RemoteException;

    /**
     * Takes the M_2 type that AdClientInterface.setCorrelator also accepts.
     */
    void setCorrelator(M_2 correlator) throws RemoteException;

    void setNativeAdListeners(String str, mi_2 listener, ii_2 otherListener) throws RemoteException;

    void setNativeOptions(zzblt options) throws RemoteException;

    void setOnAdLoadedListener(fi_2 listener) throws RemoteException;

    void setPublisherOptions(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException;

    void setRewardedListener(Lk_2 listener) throws RemoteException;

    void setUnifiedListener(ti_2 listener) throws RemoteException;
}
