/*
 * Combines locally saved predictions with remote autocomplete results for location search, and
 * saves place details fetched by id. loadByName runs both searches and puts the local hits first.
 * A remote failure becomes an empty list, so the local results still come back.
 * loadLatLngByPlaceId fetches the place remotely, converts it, and starts a local upsert without
 * waiting for it.
 */
package works.jubilee.timetree.repository.locationprediction;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.db.LocationPrediction;

public class LocationPredictionRepository {

    private final LocationPredictionLocalDataSource localDataSource;
    private final LocationPredictionRemoteDataSource remoteDataSource;

    @Inject
    LocationPredictionRepository(
            final LocationPredictionLocalDataSource localDataSource,
            final LocationPredictionRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    public Completable upsert(final LocationPrediction prediction) {
        return localDataSource.upsert(prediction);
    }

    public Single<List<LocationPrediction>> loadByName(final String name, final LatLngBounds bounds) {
        // zip emits only after both sources succeed; an error from the local search still fails
        // the whole Single.
        return Single.zip(
                localDataSource.searchByName(name),
                remoteDataSource.searchPredictions(name, bounds).onErrorReturnItem(new ArrayList<>()),
                this::mergeResults);
    }

    public Single<LocationPrediction> loadLatLngByPlaceId(final String placeId) {
        return remoteDataSource.fetchPlace(placeId)
                .map(LocationPrediction::new)
                .doOnSuccess(this::saveSilently);
    }

    private void saveSilently(final LocationPrediction prediction) throws Exception {
        // The upsert is subscribed apart from the returned Single and runs on the current thread;
        // with no error handler, any error it emits goes to RxJava's global error handler.
        localDataSource.upsert(prediction).subscribe();
    }

    public void destroy() {
        remoteDataSource.destroy();
    }

    // Appends the remote results whose place id is not already among the local ones.
    private List<LocationPrediction> mergeResults(List<LocationPrediction> localResults, List<LocationPrediction> remoteResults) {
        // Adds to the local list in place. For example, local [A(id1), B(no id)] and remote
        // [A2(id1), C(id2)] give [A, B, C].
        localResults.addAll(Stream.of(remoteResults).filter(p -> !containsPlaceId(localResults, p)).toList());
        return localResults;
    }

    private static boolean containsPlaceId(final List<LocationPrediction> list, final LocationPrediction prediction) {
        for (final LocationPrediction item : list) {
            // A remote prediction without a place id is never counted as a duplicate, so it is
            // always appended.
            if (prediction.getPlaceId() != null && prediction.getPlaceId().equals(item.getPlaceId())) {
                return true;
            }
        }
        return false;
    }
}
