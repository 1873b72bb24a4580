/*
 * Binder-style interface declaring two argument-free notifications that can fail remotely.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ActionCallback extends IInterface {
    void notifyFirst() throws RemoteException;

    void notifySecond() throws RemoteException;
}
