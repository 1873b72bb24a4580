/*
 * Binder receiving stub that decodes two incoming transaction codes and routes them to abstract
 * handlers that subclasses implement.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import app.immutable.BinderWrapperFactory;
import app.immutable.ParcelHelper;
import app.immutable.ParcelableWrapper;
import app.immutable.RemoteStubBase;

public abstract class OnIndoorStateChangeListenerStub extends RemoteStubBase implements MapCallbackDelegate {
    public OnIndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    public abstract void clear() throws RemoteException;

    @Override
    public abstract void setCallback(ParcelableWrapper parcelableWrapper) throws RemoteException;

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 carries no arguments and calls clear(); code 2 reads one strong binder; any other
        // code returns false without writing a reply.
        if (i == 1) {
            clear();
        } else if (i != 2) {
            return false;
        } else {
            ParcelableWrapper parcelableWrapper = BinderWrapperFactory.asInterface(parcel.readStrongBinder());
            ParcelHelper.checkFullyRead(parcel);
            setCallback(parcelableWrapper);
        }
        // Both handled codes reply with only the no-exception header and no payload.
        parcel2.writeNoException();
        return true;
    }
}
