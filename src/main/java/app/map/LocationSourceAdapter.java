/*
 * Exposes an app-supplied LocationSource through LocationSourceStub: on activate it wraps the
 * remote callback in a LocationListenerAdapter and hands that to the source; deactivate is
 * forwarded as is.
 */
package app.map;

import maps.internal.LocationSourceCallback;
import maps.internal.LocationSourceStub;

final class LocationSourceAdapter extends LocationSourceStub {
    final LocationSource source;

    LocationSourceAdapter(GoogleMap map, LocationSource source) {
        this.source = source;
    }

    @Override
    public final void activate(LocationSourceCallback locationSourceCallback) {
        // A new adapter is made on every activate call, so repeated activations give the source
        // distinct listener objects.
        LocationListenerAdapter listenerAdapter = new LocationListenerAdapter(this, locationSourceCallback);
        this.source.activate(listenerAdapter);
    }

    @Override
    public final void deactivate() {
        this.source.deactivate();
    }
}
