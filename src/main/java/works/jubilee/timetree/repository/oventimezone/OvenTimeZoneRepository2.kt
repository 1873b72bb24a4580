/*
 * Forwards time-zone initialization, keyword search and lookup to a local data source, and keeps a
 * short history of chosen zones with the newest first.
 */
package works.jubilee.timetree.repository.oventimezone

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OvenTimeZoneRepository2
@Inject constructor(private val localDataSource: OvenTimeZoneRepository) {
  fun initialize(): Completable {
    return localDataSource.initialize()
  }

  fun find(keyword: String): Single<List<Pair<TimeZoneEntry, String>>> {
    return localDataSource.find(keyword)
  }

  fun get(tzid: String?): TimeZoneEntry? {
    return localDataSource.get(tzid)
  }

  // Puts "tzid:code" in front of the stored history, drops repeats while keeping the first copy,
  // and keeps at most 10 entries, so adding an entry that is already stored moves it to the front.
  fun addHistory(tzid: String, code: String) {
    localDataSource.setHistory(
        listOf("$tzid:$code")
            .asSequence()
            .plus(localDataSource.getHistory())
            .distinct()
            .take(10)
            .toList()
    )
  }

  fun getHistory(): List<String> = localDataSource.getHistory()
}
