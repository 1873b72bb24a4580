/*
 * Receiving stub that answers code 1 by calling the abstract handler and returning its boolean.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import app.immutable.ParcelHelper;
import app.immutable.RemoteStubBase;

public abstract class OnMyLocationButtonClickListenerStub extends RemoteStubBase implements OnMyLocationButtonClickListener {
    public OnMyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override
    public abstract boolean onMyLocationButtonClick() throws RemoteException;

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // The handler runs before anything is written, so an exception it throws leaves the reply
        // empty.
        boolean onMyLocationButtonClick = onMyLocationButtonClick();
        parcel2.writeNoException();
        int i3 = ParcelHelper.INIT_MARKER;
        // The boolean travels as an int, 1 for true and 0 for false, after the header.
        parcel2.writeInt(onMyLocationButtonClick ? 1 : 0);
        return true;
    }
}
