/*
 * Exception that carries the failed ad request's log, with its message taken from that log, and
 * defines negative codes for why a request produced no ad.
 */
package works.jubilee.timetree.repository.ad

/**
 * The message is computed once, when the exception is built.
 */
class AdException(
    val requestLog: AdRequestConstants.AdRequest
) : Exception(requestLog.exceptionMessage()) {
    companion object {
        const val ERROR_CODE_REQUEST_SUPPRESSED: Int = -1
        const val ERROR_CODE_NO_REQUIREMENTS: Int = -2
        const val ERROR_CODE_TIMEOUT: Int = -3
        const val ERROR_CODE_UNSUPPORTED: Int = -4

        const val ERROR_CODE_TT_REQUEST_FAILED: Int = -5
        const val ERROR_CODE_TT_HAS_VIDEO: Int = -6
        const val ERROR_CODE_INVALID_EVENT_URL: Int = -7
        const val ERROR_CODE_INVALID_AD_SOURCE: Int = -8
        const val ERROR_CODE_EMPTY: Int = -9
        const val ERROR_NG_WORD_BLOCKED: Int = -10
    }
}
