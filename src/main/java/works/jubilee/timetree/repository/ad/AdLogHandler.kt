/*
 * Stores ad request logs locally for failed and successful ad loads, resolving the store lazily on
 * first use and firing each insert without waiting for its result.
 */
package works.jubilee.timetree.repository.ad

import android.annotation.SuppressLint
import io.reactivex.rxkotlin.unsafeSubscribeWith
import works.jubilee.timetree.core.core.lazy
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
@SuppressLint("CheckResult")
class AdLogHandler @Inject constructor(
    localDataSourceProvider: Provider<AdLogRepository>
) {
    private val localDataSource: AdLogRepository by lazy(localDataSourceProvider)

    @Suppress("UsePropertyAccessSyntax")
    fun handleError(error: Throwable) {
        // Only AdException carries a request log; any other error is dropped.
        if (error is AdException) {
            if (error.requestLog.valid()) {
                localDataSource.insertAdLog(1, error.requestLog.formats()).unsafeSubscribeWith()
            }
        }
    }

    @Suppress("UsePropertyAccessSyntax")
    fun handleSucceed(ad: Ad2) {
        // Records the response first, so the log is updated before it is checked and formatted.
        ad.requestLog.response(
            1,
            ad.adType,
            ad.getRequestId()
        )
        if (ad.requestLog.valid()) {
            localDataSource.insertAdLog(1, ad.requestLog.formats()).unsafeSubscribeWith()
        }
    }
}
