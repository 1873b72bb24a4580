/*
 * Forwards map-capability changes from MapCapabilitiesStub to an OnMapCapabilitiesChangedListener,
 * turning the MapCapabilitiesHandle it receives into a MapCapabilities object.
 */
package app.map;

import app.immutable.MapCapabilitiesHandle;

import maps.internal.MapCapabilitiesStub;

import com.google.android.gms.maps.model.MapCapabilities;

final class MapCapabilitiesAdapter extends MapCapabilitiesStub {
    final GoogleMap.OnMapCapabilitiesChangedListener listener;

    MapCapabilitiesAdapter(GoogleMap map, GoogleMap.OnMapCapabilitiesChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onMapCapabilitiesChanged(MapCapabilitiesHandle capabilitiesParcel) {
        // A new MapCapabilities is built on each change; the listener never sees the raw handle.
        MapCapabilities capabilities = new MapCapabilities(capabilitiesParcel);
        this.listener.onMapCapabilitiesChanged(capabilities);
    }
}
