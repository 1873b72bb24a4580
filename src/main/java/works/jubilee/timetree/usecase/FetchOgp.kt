/*
 * Fetches OGP data for a URL and returns null on any failure except cancellation, which is
 * rethrown so that coroutine cancellation still propagates.
 */
package works.jubilee.timetree.usecase

import ogp.OgpRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.db.Ogp

class FetchOgp @Inject constructor(
    private val ogpRepository: OgpRepository
) : suspend (String) -> Ogp? {

    override suspend fun invoke(url: String): Ogp? {
        return try {
            ogpRepository.getOgp(url)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
