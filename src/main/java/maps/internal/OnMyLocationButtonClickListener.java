/*
 * Remote callback for a location-button click that returns a boolean result.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMyLocationButtonClickListener extends IInterface {
    boolean onMyLocationButtonClick() throws RemoteException;
}
