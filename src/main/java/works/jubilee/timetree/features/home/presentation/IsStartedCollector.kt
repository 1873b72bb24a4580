/*
 * Maps each lifecycle state to whether it is at least STARTED, so STARTED and RESUMED give true.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

class IsStartedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Lifecycle.State> {
    override suspend fun emit(value: Lifecycle.State) = collector.emit(value.isAtLeast(Lifecycle.State.STARTED))
}
