/*
 * Reads the event search history newest first and converts each stored row into a
 * SearchHistoryItem. The database query runs as soon as load() is called, not on subscription; the
 * Rx chain only maps and collects the rows.
 */
package works.jubilee.timetree.repository.eventsearchhistory

import searchhistory.SearchHistoryItem
import io.reactivex.Observable
import io.reactivex.Single
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import works.jubilee.timetree.db.EventSearchHistory
import works.jubilee.timetree.db.EventSearchHistoryDao

class EventSearchHistoryRepository @Inject constructor(private val dao: EventSearchHistoryDao) {

    /**
     * createdAt is read as epoch milliseconds in UTC wall-clock time, so 0 becomes
     * 1970-01-01T00:00.
     */
    private fun toSearchHistoryItem(eventSearchHistory: EventSearchHistory): SearchHistoryItem =
        SearchHistoryItem(
            eventSearchHistory.id,
            eventSearchHistory.keyword,
            LocalDateTime.ofInstant(Instant.ofEpochMilli(eventSearchHistory.createdAt), ZoneOffset.UTC)
        )

    /**
     * An empty table yields an empty list rather than an error.
     */
    fun load(): Single<List<SearchHistoryItem>> {
        return Observable
            .fromIterable(
                dao
                    .queryBuilder()
                    .orderDesc(EventSearchHistoryDao.Properties.CreatedAt)
                    .list()
            )
            .map(this::toSearchHistoryItem)
            .toList()
    }
}
