/*
 * Fetches notice RSS entries from a URL for the notice feature. The request and the parsing run on
 * the network dispatcher, the Rx result is mapped to RssEntry items, and the call suspends on
 * await until that result arrives.
 */
package works.jubilee.timetree.repository.notice

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.features.notice.data.NoticeRemoteDataSource
import works.jubilee.timetree.features.notice.data.RssEntry
import works.jubilee.timetree.net.request.NorroTiaNoticeGetRequest

@Singleton
class RssEntryRepository
@Inject
constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val context: Context,
) : NoticeRemoteDataSource {
    override suspend fun getRssEntries(url: String): List<RssEntry> {
        // A failed request comes out of await as an exception thrown to the caller of
        // getRssEntries.
        return withContext(appCoroutineDispatchers.network) {
            NorroTiaNoticeGetRequest(url).request()
                .map { input ->
                    RssEntry.parseEntries(input)
                }
                .await()
        }
    }
}
