/*
 * Receiving stub for code 1 that wraps the incoming binder as a MediaItem through its stub's
 * asInterface, then hands it to the abstract onMarkerClick handler.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import works.jubilee.timetree.photopicker.ui.MediaItem;
import app.immutable.ParcelHelper;
import app.immutable.RemoteStubBase;

public abstract class OnMyLocationChangeListenerStub extends RemoteStubBase implements MarkerClickDelegate {
    public OnMyLocationChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    public abstract void onMarkerClick(MediaItem mediaItem) throws RemoteException;

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        MediaItem asInterface = MediaItem.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        // The request is checked before the handler runs, so the check comes before any handler
        // side effect.
        ParcelHelper.checkFullyRead(parcel);
        onMarkerClick(asInterface);
        // The reply carries only the no-exception header.
        parcel2.writeNoException();
        return true;
    }
}
