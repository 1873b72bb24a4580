/*
 * Gives gift code a single log tag: debug messages go to Timber, while errors and warnings are
 * forwarded to the injected error reporter.
 */
package app.gift

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import works.jubilee.timetree.core.error.ErrorReporter

@Singleton
class GiftLogger @Inject constructor(
    private val errorLogger: ErrorReporter
) {

    fun d(msg: String) {
        // Debug output goes only to Timber and never reaches the error reporter.
        Timber.tag(TAG).d(msg)
    }

    fun e(t: Throwable, msg: String? = null) {
        errorLogger.e(t, TAG, msg, false)
    }

    fun w(t: Throwable, msg: String? = null) {
        errorLogger.w(t, TAG, msg, false)
    }

    companion object {
        private const val TAG = "Gift"
    }

}
