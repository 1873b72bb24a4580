/*
 * Binder callback for preload results, where success and failure each carry one zzfp object.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfp;

public interface AdPreloadCallback extends IInterface {
    void onPreloadFailure(zzfp info) throws RemoteException;

    void onPreloadSuccess(zzfp info) throws RemoteException;
}
