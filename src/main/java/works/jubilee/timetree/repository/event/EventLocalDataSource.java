/*
 * Wraps the greenDAO table of OvenEvent rows in RxJava types so the repository can chain local
 * reads and writes with network calls. Each method returns a deferred Completable or Maybe, so the
 * database is not touched until the result is subscribed.
 */
package works.jubilee.timetree.repository.event;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventDao;

@Singleton
class EventLocalDataSource {

    private final OvenEventDao dao;

    @Inject
    EventLocalDataSource(DaoSession daoSession) {
        dao = daoSession.getOvenEventDao();
    }

    Completable saveEvent(final OvenEvent event) {
        return Completable.fromAction(() -> dao.insertOrReplace(event));
    }

    Completable updateEventAsync(final OvenEvent event) {
        return Completable.fromAction(() -> dao.update(event));
    }

    /**
     * dao.load returns null when no row has the key, and Maybe.fromCallable turns that null into
     * an empty Maybe rather than an error.
     */
    Maybe<OvenEvent> loadEventMaybe(final String eventKey) {
        return Maybe.fromCallable(() -> dao.load(eventKey));
    }

}
