/*
 * Forwards lookup and search to TimeZoneLocalDataSource, adding only the history update logic.
 */
package timezone

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimeZoneRepository @Inject constructor(
    private val localDataSource: TimeZoneLocalDataSource
) {

    /**
     * The new "tzid:code" goes first, distinct drops its older copy, and the list is capped at 10,
     * so re-adding the third item moves it to the front.
     */
    fun addHistory(tzid: String, code: String) {
        localDataSource.setHistory(
            listOf("$tzid:$code").asSequence()
                .plus(localDataSource.getHistory())
                .distinct()
                .take(10)
                .toList()
        )
    }

    fun find(keyword: String): Single<List<Pair<TimeZoneEntry, String>>> =
        localDataSource.find(keyword)

    fun get(tzid: String?): TimeZoneEntry? =
        localDataSource.get(tzid)

    fun getHistory(): List<String> =
        localDataSource.getHistory()

    fun initialize(): Completable =
        localDataSource.initialize()
}
