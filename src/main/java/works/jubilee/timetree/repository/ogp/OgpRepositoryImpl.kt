/*
 * Implements OgpRepository by delegating to OgpRemoteDataSource, offering both a suspending call
 * and an Rx Single.
 */
package works.jubilee.timetree.repository.ogp

import io.reactivex.Single
import javax.inject.Inject
import ogp.OgpRepository
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.db.Ogp

class OgpRepositoryImpl @Inject constructor(
    private val remoteDataSource: OgpRemoteDataSource,
) : OgpRepository {
    /**
     * await suspends until the Single succeeds and rethrows its error; this path does no blank-URL
     * check.
     */
    override suspend fun getOgp(url: String): Ogp {
        return remoteDataSource.getOgp(url).await()
    }

    override fun loadByUrl(url: String?): Single<Ogp> {
        // Null, empty or whitespace-only URLs fail at once without calling the data source.
        return if(url.isNullOrBlank()) {
            Single.error(IllegalArgumentException("url is required."))
        } else {
            remoteDataSource.getOgp(url)
        }
    }
}
