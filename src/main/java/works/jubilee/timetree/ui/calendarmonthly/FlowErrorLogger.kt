/*
 * Logs each throwable passed in at Timber's error level.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object FlowErrorLogger {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        Timber.e(e)
    }
}
