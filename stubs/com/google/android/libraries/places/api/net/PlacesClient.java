// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served versions need a newer
// Kotlin and Compose than the build has): the members the location prediction code calls. This host reaches no
// Places server, so autocomplete finds nothing and a place fetch fails.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
