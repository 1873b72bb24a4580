// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served versions need a newer
// Kotlin and Compose than the build has): the members the location prediction code calls. This host reaches no
// Places server, so autocomplete finds nothing and a place fetch fails.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field {
        ID,
        LOCATION,
        DISPLAY_NAME,
        FORMATTED_ADDRESS,
    }

    private final String id;
    private final LatLng location;
    private final String displayName;
    private final String formattedAddress;

    public Place(String id, LatLng location, String displayName, String formattedAddress) {
        this.id = id;
        this.location = location;
        this.displayName = displayName;
        this.formattedAddress = formattedAddress;
    }

    public String getId() {
        return id;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
