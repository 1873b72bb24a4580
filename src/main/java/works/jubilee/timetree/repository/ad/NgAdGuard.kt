/*
 * A single NG check that yields an ad asynchronously.
 */
package works.jubilee.timetree.repository.ad

import io.reactivex.Single

interface NgAdGuard {
    fun examine(ad: Ad): Single<Ad>
}
