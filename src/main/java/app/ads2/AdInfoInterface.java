/*
 * Binder interface that exposes two strings, a loaded flag and two load entry points, one of which
 * also takes an int.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzm;

public interface AdInfoInterface extends IInterface {
    String getFirst() throws RemoteException;

    String getSecond() throws RemoteException;

    boolean isLoaded() throws RemoteException;

    void loadAd(zzm request) throws RemoteException;

    void loadAdWithAttempt(zzm request, int i) throws RemoteException;
}
