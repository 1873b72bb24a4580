/*
 * Queries the Places API through a GoogleApiClient for autocomplete predictions and place details,
 * returning each as an RxJava Single. Every request first runs connect, which blocks until the
 * client connects and fails with IOException if it cannot. The request then blocks on await for up
 * to 3000 ms. The API's data buffers are frozen into plain objects and released before returning.
 * destroy disconnects the client.
 */
package works.jubilee.timetree.repository.locationprediction;

import com.annimon.stream.Stream;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import works.jubilee.timetree.db.LocationPrediction;

public class LocationPredictionRemoteDataSource {

    private final GoogleApiClient googleApiClient;

    @Inject
    LocationPredictionRemoteDataSource(final GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    Single<List<LocationPrediction>> searchPredictions(final String query, final LatLngBounds bounds) {
        return connect().andThen(queryPredictions(query, bounds));
    }

    Single<Place> fetchPlace(final String placeId) {
        // The connection and the lookup both block the subscribing thread, so the caller picks the
        // thread through its scheduler.
        return connect().andThen(Single.fromCallable(() -> queryPlaceById(placeId)));
    }

    private Place queryPlaceById(final String placeId) throws Exception {
        final PendingResult<PlaceBuffer> pendingResult = Places.GeoDataApi.getPlaceById(googleApiClient, placeId);
        // await returns after at most 3000 ms; a result that did not succeed, including a timeout,
        // is reported below as an IOException carrying the status text.
        final PlaceBuffer result = pendingResult.await(3000, TimeUnit.MILLISECONDS);
        try {
            if (result.getStatus().isSuccess()) {
                // freeze copies the first place out of the buffer, so it stays usable after the
                // finally block releases the buffer.
                return result.get(0).freeze();
            } else {
                throw new IOException(result.getStatus().toString());
            }
        } finally {
            result.release();
        }
    }

    private Single<List<LocationPrediction>> queryPredictions(final String query, final LatLngBounds bounds) {
        return Single.fromCallable(() -> fetchPredictions(query, bounds));
    }

    private List<LocationPrediction> fetchPredictions(final String query, final LatLngBounds bounds) throws Exception {
        final PendingResult<AutocompletePredictionBuffer> pendingResult =
                Places.GeoDataApi.getAutocompletePredictions(googleApiClient, query, bounds, null);
        final AutocompletePredictionBuffer results = pendingResult.await(3000, TimeUnit.MILLISECONDS);
        final List<LocationPrediction> list;
        if (results.getStatus().isSuccess()) {
            // freezeAndClose copies each prediction and closes the buffer, so this path needs no
            // separate release.
            final List<AutocompletePrediction> frozen = DataBufferUtils.freezeAndClose(results);
            list = Stream.of(frozen).map(LocationPrediction::new).toList();
        } else {
            // A failed search yields an empty list rather than an error, so callers see the same
            // result as a search with no matches.
            results.release();
            list = new ArrayList<>();
        }
        return list;
    }

    private Completable connect() {
        return Completable.fromAction(this::connectClient);
    }

    private void connectClient() throws Exception {
        // Blocks until the connection attempt finishes; a failure becomes an IOException that
        // fails the chain before any API call.
        final ConnectionResult result = googleApiClient.blockingConnect();
        if (!result.isSuccess()) {
            throw new IOException(result.toString());
        }
    }

    public void destroy() {
        googleApiClient.disconnect();
    }
}
