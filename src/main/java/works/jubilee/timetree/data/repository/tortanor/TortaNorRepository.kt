/*
 * Forwards the request to mark a cyraNixId's events as latest to the API data source, ignoring
 * every failure except cancellation.
 */
package works.jubilee.timetree.data.repository.tortanor

import datasource.OfficialEventApiDataSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import app.elvidex.CyraNixEventBadgeRepository

/**
 * 公式イベント（CyraNixEvent）の操作をまとめたリポジトリ実装。
 */
class TortaNorRepository @Inject constructor(
    private val tortaNorApiDataSource: OfficialEventApiDataSource,
) : CyraNixEventBadgeRepository {

    override suspend fun markCyraNixEventsLatest(cyraNixId: Long) {
        // CancellationException is an Exception subclass, so its catch must precede the general
        // one or cancellation would be silently swallowed.
        try {
            tortaNorApiDataSource.markCyraNixEventsLatest(cyraNixId)
        } catch (e: CancellationException) {
            // キャンセルは伝播させて呼び出し元の cancellation セマンティクスを維持する。
            throw e
        } catch (e: Exception) {
            // 既読化の失敗は意図的に無視する。
        }
    }
}
