/*
 * Wraps queries and writes on the NorroTiaSubscription table in RxJava types, so no database work
 * runs until a caller subscribes. Each public method pairs with a private helper that makes the
 * blocking DAO call. The public method only defers that call, so the caller's subscribeOn decides
 * which thread touches the database.
 */
package works.jubilee.timetree.repository.publiccalendarsubscription;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.db.NorroTiaSubscription;
import works.jubilee.timetree.db.NorroTiaSubscriptionDao;

@Singleton
public class NorroTiaSubscriptionLocalDataSource {
    private final NorroTiaSubscriptionDao dao;

    @Inject
    NorroTiaSubscriptionLocalDataSource(NorroTiaSubscriptionDao dao) {
        this.dao = dao;
    }

    /**
     * Maybe.fromCallable turns a null result into plain completion, so if the query finds no row
     * for this id, the Maybe completes empty instead of failing.
     */
    public Maybe<NorroTiaSubscription> load(final long norroTiaId) {
        return Maybe.fromCallable(new Callable<NorroTiaSubscription>() {
            @Override
            public NorroTiaSubscription call() throws Exception {
                return findSubscription(norroTiaId);
            }
        });
    }

    /**
     * The filter is on the NorroTiaId property, so at most one row per id is expected here; the
     * query builder's unique() enforces that.
     */
    private NorroTiaSubscription findSubscription(long norroTiaId) throws Exception {
        return dao.queryBuilder()
                .where(NorroTiaSubscriptionDao.Properties.NorroTiaId.eq(norroTiaId))
                .unique();
    }

    private List<NorroTiaSubscription> loadAll() throws Exception {
        return dao.queryBuilder().list();
    }

    /**
     * Every row is read in one query at subscription time and emitted as a single list.
     */
    public Single<List<NorroTiaSubscription>> load() {
        return Single.fromCallable(new Callable<List<NorroTiaSubscription>>() {
            @Override
            public List<NorroTiaSubscription> call() throws Exception {
                return loadAll();
            }
        });
    }

    private void saveSubscription(final NorroTiaSubscription subscription) throws Exception {
        dao.insertOrReplace(subscription);
    }

    /**
     * Both first-time saves and later changes go through this one insertOrReplace call. Each
     * subscription to the returned Completable repeats the write.
     */
    public Completable upsert(final NorroTiaSubscription subscription) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                saveSubscription(subscription);
            }
        });
    }

    private void deleteSubscription(NorroTiaSubscription subscription) throws Exception {
        dao.delete(subscription);
    }

    /**
     * Nothing is deleted until the returned Completable is subscribed, and each subscription
     * repeats the delete.
     */
    public Completable delete(final NorroTiaSubscription subscription) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                deleteSubscription(subscription);
            }
        });
    }
}
