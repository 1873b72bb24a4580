/*
 * Passes each location reported by a LocationSource back through the remote LocationSourceCallback
 * that the map supplied when the source was activated.
 */
package app.map;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import maps.internal.LocationSourceCallback;

final class LocationListenerAdapter implements LocationSource.OnLocationChangedListener {
    final LocationSourceCallback remoteListener;


    LocationListenerAdapter(LocationSourceAdapter sourceAdapter, LocationSourceCallback callback) {
        this.remoteListener = callback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // RemoteException is checked and onLocationChanged declares none, so it is rethrown
        // wrapped in the unchecked RuntimeRemoteException.
        try {
            this.remoteListener.onLocationChanged(location);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
