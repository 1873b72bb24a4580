/*
 * Receiving side of the load callback. It decodes incoming Binder transactions and calls
 * onAdLoaded or onAdFailedToLoad, which subclasses implement.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.mb_2;
import com.google.android.gms.internal.ads.nb_2;

public abstract class AdLoadCallbackStub extends mb_2 implements AdLoadCallback {
    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    // Transaction code 1 reports a load, code 2 a failure with its error parcel.
    @Override
    protected final boolean a(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            onAdLoaded();
        } else if (i != 2) {
            return false;
        } else {
            zze error = (zze) nb_2.zza(parcel, zze.CREATOR);
            nb_2.zzc(parcel);
            onAdFailedToLoad(error);
        }
        // Both handled codes reach this point, so the reply gets an empty exception header before
        // true is returned; unknown codes return false without writing to the reply.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public abstract void onAdFailedToLoad(zze error) throws RemoteException;

    @Override
    public abstract void onAdLoaded() throws RemoteException;
}
