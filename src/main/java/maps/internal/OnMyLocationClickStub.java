package maps.internal;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import app.immutable.ParcelHelper;
import app.immutable.RemoteStubBase;

/**
 * Abstract binder stub that takes my-location click transactions under the
 * IOnMyLocationClickListener descriptor and passes them to the subclass's onMyLocationClick. The
 * request parcel is read and checked, the handler runs, and a no-exception reply follows. Codes
 * other than 1 return false as not handled.
 */
public abstract class OnMyLocationClickStub extends RemoteStubBase implements OnMyLocationClickListener {

    public OnMyLocationClickStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationClickListener");
    }

    // Transaction code 1 carries the clicked location as a parcelable.
    @Override
    protected final boolean dispatchTransaction(int callbackCode, Parcel parcelable, Parcel context, int location) throws RemoteException {
        switch (callbackCode) {
            case 1:
                // The Location is rebuilt from the request parcel through Location.CREATOR.
                Location baseActivity2 = (Location) ParcelHelper.readParcelable(parcelable, Location.CREATOR);
                ParcelHelper.checkNoDataRemaining(parcelable);
                onMyLocationClick(baseActivity2);
                // The reply is written only after the handler returns without throwing.
                context.writeNoException();
                return true;
            default:
                return false;
        }
    }

    @Override
    public abstract void onMyLocationClick(Location location) throws RemoteException;
}
