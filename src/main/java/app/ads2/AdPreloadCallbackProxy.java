/*
 * Calling side of the preload callback. Each method writes its zzfp argument into a new request
 * parcel and sends it through the wrapped IBinder.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfp;
import com.google.android.gms.internal.ads.lb_2;
import com.google.android.gms.internal.ads.nb_2;

public final class AdPreloadCallbackProxy extends lb_2 implements AdPreloadCallback {
    AdPreloadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloadCallback");
    }

    @Override
    public final void onPreloadSuccess(zzfp info) throws RemoteException {
        Parcel data = a();
        nb_2.zzd(data, info);
        // Codes 1 and 2 must match what AdPreloadCallbackStub dispatches on: 1 for success, 2 for
        // failure.
        c(1, data);
    }

    @Override
    public final void onPreloadFailure(zzfp info) throws RemoteException {
        Parcel data = a();
        nb_2.zzd(data, info);
        c(2, data);
    }
}
