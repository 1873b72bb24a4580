/*
 * Binder interface that carries one click notification with no arguments.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdClickListener extends IInterface {
    void onAdClicked() throws RemoteException;
}
