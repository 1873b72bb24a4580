package event.search

import io.reactivex.Observable
import io.reactivex.Single
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import works.jubilee.timetree.db.EventSearchHistory
import works.jubilee.timetree.db.EventSearchHistoryDao

class EventSearchHistoryLoader @Inject constructor(
    private val dao: EventSearchHistoryDao
) {
    fun load(): Single<List<EventSearchHistory>> {
        // The query runs when load() is called, not on subscribe; rows come newest first.
        return Observable.fromIterable(
            dao.queryBuilder()
                .orderDesc(EventSearchHistoryDao.Properties.CreatedAt)
                .list()
        )
            .map {
                // createdAt epoch milliseconds become UTC wall-clock time.
                EventSearchHistory(
                    it.id,
                    it.keyword,
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(it.createdAt), ZoneOffset.UTC),
                )
            }
            .toList()
    }
}
