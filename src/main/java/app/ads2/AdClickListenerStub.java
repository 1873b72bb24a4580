/*
 * Receiving side of the click listener: each incoming Binder transaction is handed to the abstract
 * onAdClicked, which subclasses implement.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.mb_2;

public abstract class AdClickListenerStub extends mb_2 implements AdClickListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    // Transaction code 1 is the click notification.
    @Override
    protected final boolean a(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        onAdClicked();
        // An empty exception header is written so that the caller's reply parcel reads as a normal
        // return.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public abstract void onAdClicked() throws RemoteException;
}
