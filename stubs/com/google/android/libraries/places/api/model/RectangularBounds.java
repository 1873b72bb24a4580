// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served versions need a newer
// Kotlin and Compose than the build has): the members the location prediction code calls. This host reaches no
// Places server, so autocomplete finds nothing and a place fetch fails.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
    private final LatLngBounds bounds;

    private RectangularBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds(bounds);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
