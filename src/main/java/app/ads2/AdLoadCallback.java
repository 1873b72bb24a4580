/*
 * Binder callback that reports how a load ended: success with no data, or failure with a zze
 * error.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadCallback extends IInterface {
    void onAdFailedToLoad(zze error) throws RemoteException;

    void onAdLoaded() throws RemoteException;
}
