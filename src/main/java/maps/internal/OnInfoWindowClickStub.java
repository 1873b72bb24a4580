/*
 * Abstract binder stub that takes info window click transactions under the
 * IOnInfoWindowClickListener descriptor and passes them to the subclass's onInfoWindowClick.
 * dispatchTransaction reads the request parcel, calls the handler, and then writes a no-exception
 * reply. It returns false for unknown codes to report them as not handled.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import app.immutable.InfoWindowHandle;
import app.immutable.InfoWindowHandleFactory;
import app.immutable.ParcelHelper;
import app.immutable.RemoteStubBase;

public abstract class OnInfoWindowClickStub extends RemoteStubBase implements OnInfoWindowClickListener {

    public OnInfoWindowClickStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    // Transaction code 1 carries the clicked info window's binder.
    @Override
    protected final boolean dispatchTransaction(int callbackCode, Parcel parcelable, Parcel context, int infoWindow) throws RemoteException {
        switch (callbackCode) {
            case 1:
                InfoWindowHandle baseActivity2 = InfoWindowHandleFactory.asInterface(parcelable.readStrongBinder());
                // This check runs before the handler, so leftover request data is caught before
                // any click is handled.
                ParcelHelper.checkNoDataRemaining(parcelable);
                onInfoWindowClick(baseActivity2);
                // This runs only after the handler returns normally; if the handler throws, this
                // line is skipped.
                context.writeNoException();
                return true;
            default:
                return false;
        }
    }

    @Override
    public abstract void onInfoWindowClick(InfoWindowHandle infoWindowHandle) throws RemoteException;
}
