/*
 * Suspending error handler that logs the throwable with Timber and emits nothing to the collector.
 */
package works.jubilee.timetree.ui.calendarmonthly

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

internal object ErrorLoggingSuspendLambda {
    suspend operator fun invoke(collector: FlowCollector<List<Int>>, e: Throwable) {
        Timber.e(e)
    }
}
