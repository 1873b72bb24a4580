/*
 * Writes an ad's request log to a lazily obtained local data source after a request fails or
 * succeeds, inserting it only when the log reports itself valid.
 */
package works.jubilee.timetree.repository.ad

import android.annotation.SuppressLint
import io.reactivex.rxkotlin.unsafeSubscribeWith
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy

@Singleton
@SuppressLint("CheckResult")
class AdResultHandler @Inject constructor(
    localDataSourceProvider: Provider<AdRepository3>,
) {

    /**
     * The provider is resolved on first access, not at construction.
     */
    private val localDataSourceDelegate = lazy(localDataSourceProvider)
    private val localDataSource
        get() = localDataSourceDelegate.value


    fun handleError(error: Throwable) {
        // Errors that are not AdException, or that carry no request log, are ignored.
        val log = (error as? AdException)?.requestLog ?: return
        if (log.valid()) {
            localDataSource.insertAdLog(1, log.formats()).unsafeSubscribeWith()
        }
    }

    fun handleSucceed(ad: Ad) {
        val log = ad.requestLog
        // The response is recorded before the validity check; requestId is null when asTta returns
        // null.
        log.response(1, ad.adType, ad.asTta()?.requestId)
        if (log.valid()) {
            localDataSource.insertAdLog(1, log.formats()).unsafeSubscribeWith()
        }
    }
}
