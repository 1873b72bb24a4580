/*
 * Reports a sync request for the given calendar ids as a Boolean. When USE_MOCK is set, it waits
 * one second on the IO dispatcher first. Otherwise it passes a copy of the ids to executeRequest.
 * Both paths yield true.
 */
package works.jubilee.timetree.features.eventuiassist.net.request

import api.endpoints.ApiEndpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import works.jubilee.timetree.core.net.NetworkRequester

class CalendarSyncRequester @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: ApiEndpoint,
) {

    suspend operator fun invoke(vararg calendarIds: Long): Boolean {
        if (USE_MOCK) {
            return withContext(Dispatchers.IO) {
                delay(1000L)
                true
            }
        }
        // clone gives executeRequest its own copy of the vararg array, so the caller's array is
        // never shared.
        return executeRequest(calendarIds = calendarIds.clone())
    }

    private suspend fun executeRequest(calendarIds: LongArray): Boolean {
        // 今はmockのみ
        return true
    }

    companion object {
        /**
         * Read on every invoke call, so a change affects only later calls.
         */
        internal var USE_MOCK: Boolean = false
    }
}
