/*
 * Binder interface for setting a ParcelableWrapper callback and clearing it; both calls may throw
 * RemoteException.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.immutable.ParcelableWrapper;

public interface MapCallbackDelegate extends IInterface {
    void setCallback(ParcelableWrapper callback) throws RemoteException;
    void clear() throws RemoteException;
}
