/*
 * Fetches Ogp for a URL, through a coroutine or an Rx Single.
 */
package ogp

import io.reactivex.Single
import works.jubilee.timetree.db.Ogp

interface OgpRepository {
    suspend fun getOgp(
        url: String
    ): Ogp

    fun loadByUrl(
        url: String?
    ): Single<Ogp>
}
