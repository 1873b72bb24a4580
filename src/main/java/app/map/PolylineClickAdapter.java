/*
 * Routes polyline clicks from PolylineClickStub to an OnPolylineClickListener, building a Polyline
 * around the PolylineHandle the stub delivers.
 */
package app.map;

import app.immutable.PolylineHandle;

import com.google.android.gms.maps.model.Polyline;

import maps.internal.PolylineClickStub;

final class PolylineClickAdapter extends PolylineClickStub {
    final GoogleMap.OnPolylineClickListener listener;

    PolylineClickAdapter(GoogleMap map, GoogleMap.OnPolylineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPolylineClicked(PolylineHandle polylineHandle) {
        // A new Polyline is created on every click, so the listener gets a fresh wrapper object
        // each time.
        Polyline polyline = new Polyline(polylineHandle);
        this.listener.onPolylineClick(polyline);
    }
}
