/*
 * Reads all saved search-history rows from the DAO, newest first by createdAt, and emits them once
 * as a single list of copies.
 */
package event.search

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.EventSearchHistory
import works.jubilee.timetree.db.EventSearchHistoryDao

class EventSearchHistoryLoader @Inject constructor(
    private val dao: EventSearchHistoryDao
) {
    /**
     * The query runs synchronously when load() is called, not when the Single is subscribed; an
     * empty table yields an empty list.
     */
    fun load(): Single<List<EventSearchHistory>> {
        return Observable.fromIterable(
            dao.queryBuilder()
                .orderDesc(EventSearchHistoryDao.Properties.CreatedAt)
                .list()
        )
            .map {
                // A detached copy of each row (createdAt stays in epoch milliseconds).
                EventSearchHistory(
                    it.id,
                    it.keyword,
                    it.createdAt,
                )
            }
            .toList()
    }
}
