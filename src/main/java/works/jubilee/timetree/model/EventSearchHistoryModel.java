/*
 * Keeps a short history of event search keywords in a greenDAO table and exposes reads and writes
 * as RxJava sources that do the DAO work when subscribed. Adding a keyword either refreshes the
 * timestamp of the row that already holds it or writes it into a row taken from the newest-first
 * history. In that second case the tenth entry is overwritten when it exists, and otherwise a
 * fresh row is inserted. The newest-first ordering in load is what makes that reuse pick the right
 * row.
 */
package works.jubilee.timetree.model;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import works.jubilee.timetree.db.EventSearchHistoryDao;
import works.jubilee.timetree.db.EventSearchHistory;

public class EventSearchHistoryModel {
    private static final int MAX_HISTORY_SIZE = 10;
    private final EventSearchHistoryDao mDao;

    public EventSearchHistoryModel(EventSearchHistoryDao dao) {
        this.mDao = dao;
    }

    /**
     * Overwrites the keyword and sets the creation time to now, so the reused row sorts as the
     * newest.
     */
    private static EventSearchHistory stampKeyword(String keyword, EventSearchHistory eventSearchHistory) throws Exception {
        eventSearchHistory.setKeyword(keyword);
        eventSearchHistory.setCreatedAt(System.currentTimeMillis());
        return eventSearchHistory;
    }

    private static Iterable<EventSearchHistory> toIterable(List<EventSearchHistory> eventSearchHistories) throws Exception {
        return eventSearchHistories;
    }

    /**
     * unique yields null when no row matches, and the Maybe in loadByKeyword turns that null into
     * an empty result.
     */
    private EventSearchHistory queryByKeyword(String keyword) throws Exception {
        return mDao.queryBuilder()
                .where(EventSearchHistoryDao.Properties.Keyword.eq(keyword))
                .unique();
    }

    /**
     * Sorted newest first, so a position in the list matches recency.
     */
    private List queryAllHistory() throws Exception {
        return this.mDao
                .queryBuilder()
                .orderDesc(EventSearchHistoryDao.Properties.CreatedAt)
                .list();
    }

    /**
     * Both paths of saveKeyword end here; insertOrReplace replaces a row with the same key instead
     * of adding another.
     */
    private void insertHistory(EventSearchHistory eventSearchHistory) throws Exception {
        this.mDao.insertOrReplace(eventSearchHistory);
    }

    /**
     * Runs on the caller's thread: blockingGet waits for the lookup and returns null when no row
     * holds this keyword, and the inner subscribe calls finish before returning because no
     * scheduler is applied.
     */
    private void saveKeyword(String keyword) throws Exception {
        EventSearchHistory existHistory = this.loadByKeyword(keyword).blockingGet();
        if (existHistory != null) {
            existHistory.setKeyword(keyword);
            existHistory.setCreatedAt(System.currentTimeMillis());
            this.upsert(existHistory).subscribe();
        } else {
            // With 12 stored entries, skip leaves indices 9 to 11 and take(1) picks index 9, the
            // tenth newest, which is restamped and saved. With 4 entries nothing survives the
            // skip, so a new empty entry is stamped and inserted instead.
            this.loadRecentHistory()
                    .take(1L)
                    .map(history -> {
                        return stampKeyword(keyword, history);
                    })
                    .flatMapCompletable(history -> {
                        return this.upsert(history);
                    })
                    .subscribe();
        }

    }

    // Entries from the history limit onward (newest first), or a new entry when there are fewer
    private Observable<EventSearchHistory> loadRecentHistory() {
        return this.load()
                .toObservable()
                .flatMapIterable(eventSearchHistories -> {
                    return toIterable(eventSearchHistories);
                })
                .skip(9L)
                .defaultIfEmpty(new EventSearchHistory());
    }

    /**
     * Nothing is written until the returned Completable is subscribed.
     */
    public Completable add(String keyword) {
        return Completable.fromAction(() -> saveKeyword(keyword));
    }

    /**
     * Removes every history row when subscribed.
     */
    public Completable delete() {
        return Completable.fromAction(this.mDao::deleteAll);
    }

    @NonNull
    public Single<List<EventSearchHistory>> load() {
        return Single.fromCallable(this::queryAllHistory);
    }

    public Maybe<EventSearchHistory> loadByKeyword(String keyword) {
        return Maybe.fromCallable(() -> queryByKeyword(keyword));
    }

    public Completable upsert(EventSearchHistory eventSearchHistory) {
        return Completable.fromAction(() -> insertHistory(eventSearchHistory));
    }

}
