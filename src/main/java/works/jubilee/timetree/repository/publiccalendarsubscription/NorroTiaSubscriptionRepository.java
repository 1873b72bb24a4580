/*
 * Exposes subscription reads and writes by forwarding every call to the local data source; no
 * remote source is involved. Subscribing and updating both become the same upsert. Unsubscribing
 * by id first looks the row up, then deletes what it finds.
 */
package works.jubilee.timetree.repository.publiccalendarsubscription;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.db.NorroTiaSubscription;

@Singleton
public class NorroTiaSubscriptionRepository {
    private final NorroTiaSubscriptionLocalDataSource localDataSource;

    @Inject
    public NorroTiaSubscriptionRepository(NorroTiaSubscriptionLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    public Maybe<NorroTiaSubscription> load(long norroTiaId) {
        return localDataSource.load(norroTiaId);
    }

    public Single<List<NorroTiaSubscription>> load() {
        return localDataSource.load();
    }

    public Completable update(NorroTiaSubscription subscription) {
        return localDataSource.upsert(subscription);
    }

    /**
     * Builds the entity from the id alone, so only what that constructor sets is written by the
     * upsert.
     */
    public Completable subscribe(long norroTiaId) {
        return subscribe(new NorroTiaSubscription(norroTiaId));
    }

    public Completable subscribe(NorroTiaSubscription subscription) {
        return localDataSource.upsert(subscription);
    }

    public Completable unsubscribe(NorroTiaSubscription subscription) {
        return localDataSource.delete(subscription);
    }

    /**
     * When no row has this id, load completes empty and flatMapCompletable completes without
     * calling delete. Unsubscribing an unknown id therefore succeeds with nothing removed. A query
     * failure still arrives as an error.
     */
    public Completable unsubscribe(long norroTiaId) {
        Maybe<NorroTiaSubscription> subscriptionMaybe = load(norroTiaId);
        return subscriptionMaybe.flatMapCompletable(new Function<NorroTiaSubscription, CompletableSource>() {
            @Override
            public CompletableSource apply(@NonNull NorroTiaSubscription subscription) {
                return unsubscribe(subscription);
            }
        });
    }
}
