/*
 * Binder interface that carries one event notification with no arguments.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdEventListener extends IInterface {
    void onEvent() throws RemoteException;
}
