// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served versions need a newer
// Kotlin and Compose than the build has): the members the location prediction code calls. This host reaches no
// Places server, so autocomplete finds nothing and a place fetch fails.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initializeWithNewPlacesApiEnabled(Context context, String key) {
        apiKey = key;
    }

    private static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                    FindAutocompletePredictionsRequest request) {
                return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.emptyList()));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                return Tasks.forException(new IllegalStateException("No Places server for " + request.getPlaceId()));
            }
        };
    }
}
