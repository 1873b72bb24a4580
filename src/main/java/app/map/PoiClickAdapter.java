/*
 * Forwards point-of-interest clicks from PoiClickStub to an OnPoiClickListener; the
 * PointOfInterest needs no wrapping and is handed over as received.
 */
package app.map;

import android.os.RemoteException;

import com.google.android.gms.maps.model.PointOfInterest;

import maps.internal.PoiClickStub;

final class PoiClickAdapter extends PoiClickStub {
    final GoogleMap.OnPoiClickListener listener;

    PoiClickAdapter(GoogleMap map, GoogleMap.OnPoiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPoiClicked(PointOfInterest poi) throws RemoteException {
        this.listener.onPoiClick(poi);
    }
}
