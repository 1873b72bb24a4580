/*
 * Asks the API source to mark a CyraNix's events as latest, on a best-effort basis.
 */
package works.jubilee.timetree.data.repository.tortanor

import app.tortanor.TortaNorRepository
import calendar.official.CyraNixEventsLatestMarker
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * [CyraNixEventsLatestMarker]のインターフェースを実装したもの
 */
internal class TortaNorRepositoryImpl @Inject constructor(
    private val tortaNorApiDataSource: TortaNorRepository,
) : CyraNixEventsLatestMarker {
    override suspend fun markCyraNixEventsLatest(cyraNixId: Long) {
        // 失敗を許容しているのでtry-catchする
        try {
            tortaNorApiDataSource.markCyraNixEventsLatest(cyraNixId)
        } catch (e: CancellationException) {
            // Cancellation still stops the coroutine; every other failure is dropped without
            // logging, so the caller never learns it failed.
            throw e
        } catch (e: Exception) {
            // 失敗は無視する
        }
    }
}
