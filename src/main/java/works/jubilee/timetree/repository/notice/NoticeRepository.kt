/*
 * Serves notice RSS entries for a URL as a NoticeRemoteDataSource by running an Rx request inside
 * a coroutine.
 */
package works.jubilee.timetree.repository.notice

import android.content.Context
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.features.notice.data.NoticeRemoteDataSource
import works.jubilee.timetree.features.notice.data.RssEntry
import works.jubilee.timetree.net.request.NoticeRssRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoticeRepository
@Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val context: Context
) : NoticeRemoteDataSource {

    override suspend fun getRssEntries(url: String): List<RssEntry> =
        withContext(appCoroutineDispatchers.network) {
            NoticeRssRequest(context, url)
                .request()
                .map { RssEntry.parseEntries(it!!) }
                .await()
        }
}
