/*
 * Binder callback interface that receives one Result2 through deliver.
 */
package app.immutable;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultListener extends IInterface {
    public void deliver(Result2 result) throws RemoteException;
}
