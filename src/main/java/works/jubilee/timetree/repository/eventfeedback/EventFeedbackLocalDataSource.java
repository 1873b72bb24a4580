/*
 * Keeps event-feedback history rows in a database table through a DAO, and keeps a running count
 * of event-detail opens in shared preferences under a single key. createHistory builds a record
 * stamped with the current time, saveHistory writes it, and queryHistory and getLatestHistory read
 * rows back wrapped in Optional, where errors become empty. The open counter is read, incremented
 * and reset through the same key.
 */
package works.jubilee.timetree.repository.eventfeedback;

import com.annimon.stream.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.db.EventFeedbackHistory;
import works.jubilee.timetree.db.EventFeedbackHistoryDao;

@Singleton
public class EventFeedbackLocalDataSource {

    /**
     * The preferences key that holds the open count; the increment, reset and read methods all use
     * it.
     */
    private static final String DOMAIN = "event_detail_open_count_for_event_feedback";

    private final EventFeedbackHistoryDao dao;

    private final SharedPreferencesHelper preferencesHelper;

    @Inject
    EventFeedbackLocalDataSource(
            final EventFeedbackHistoryDao dao,
            final SharedPreferencesHelper preferencesHelper
    ) {
        this.dao = dao;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * The timestamp is taken when the Single is subscribed, not when this method is called,
     * because fromCallable defers the lambda.
     */
    Single<EventFeedbackHistory> createHistory(String eventId) {
        return Single.fromCallable(() -> {
            final EventFeedbackHistory history = new EventFeedbackHistory();
            history.setEventId(eventId);
            history.setCreatedAt(System.currentTimeMillis());
            return history;
        });
    }

    Completable saveHistory(EventFeedbackHistory history) {
        return Completable.fromAction(() -> dao.insertOrReplace(history));
    }

    /**
     * The query builder is built as soon as this method is called, and only unique() runs on
     * subscribe. If no row matches, unique() returns null, which fromCallable turns into an error,
     * so "no row" and any real failure both come back as an empty Optional.
     */
    Single<Optional<EventFeedbackHistory>> queryHistory(String eventId) {
        return Single.fromCallable(
                dao
                        .queryBuilder()
                        .where(EventFeedbackHistoryDao.Properties.EventId.eq(eventId))
                ::unique
        )
                .map(Optional::of)
                .onErrorReturn(e -> Optional.empty());
    }

    /**
     * Ordering by Id descending with limit 1 picks the row inserted last, so an empty table also
     * yields an empty Optional.
     */
    Single<Optional<EventFeedbackHistory>> getLatestHistory() {
        return Single.fromCallable(() ->
                dao.queryBuilder()
                        .orderDesc(EventFeedbackHistoryDao.Properties.Id)
                        .limit(1)
                        .unique()
        )
                .map(Optional::of)
                .onErrorReturn(e -> Optional.empty());
    }

    /**
     * Runs at once rather than on subscribe; it stores the current value plus one, so a missing
     * key becomes 1.
     */
    void incrementEventDetailOpenCount() {
        preferencesHelper.apply(DOMAIN, getEventDetailOpenCount() + 1);
    }

    /**
     * Unlike the increment, this write is deferred until the Completable is subscribed.
     */
    Completable resetOpenCount() {
        return Completable.fromAction(() -> preferencesHelper.apply(DOMAIN, 0));
    }

    public int getEventDetailOpenCount() {
        return preferencesHelper.getInt(DOMAIN, 0);
    }
}
