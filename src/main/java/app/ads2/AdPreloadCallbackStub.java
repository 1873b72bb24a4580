/*
 * Receiving side of the preload callback and counterpart of AdPreloadCallbackProxy. It reads the
 * zzfp argument from each transaction and calls onPreloadSuccess or onPreloadFailure, which
 * subclasses implement.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfp;
import com.google.android.gms.internal.ads.mb_2;
import com.google.android.gms.internal.ads.nb_2;

public abstract class AdPreloadCallbackStub extends mb_2 implements AdPreloadCallback {
    public AdPreloadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdPreloadCallback");
    }

    // Transaction code 1 reports a successful preload, code 2 a failed one.
    @Override
    protected final boolean a(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The checks are inverted: code 2 is handled in the inner branch and code 1 in the else.
        // Any other code returns false before the reply is written.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            zzfp info = (zzfp) nb_2.zza(parcel, zzfp.CREATOR);
            nb_2.zzc(parcel);
            onPreloadFailure(info);
        } else {
            zzfp info2 = (zzfp) nb_2.zza(parcel, zzfp.CREATOR);
            nb_2.zzc(parcel);
            onPreloadSuccess(info2);
        }
        parcel2.writeNoException();
        return true;
    }

    @Override
    public abstract void onPreloadSuccess(zzfp info) throws RemoteException;

    @Override
    public abstract void onPreloadFailure(zzfp info) throws RemoteException;
}
