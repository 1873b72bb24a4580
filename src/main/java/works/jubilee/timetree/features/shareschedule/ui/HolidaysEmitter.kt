package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector
import mh.f_2

/**
 * Each emitted holiday set replaces the produceState value as a whole.
 */
internal class HolidaysEmitter(
    private val scope: ProduceStateScope<ImmutableSet<f_2>>
) : FlowCollector<ImmutableSet<f_2>> {
    override suspend fun emit(value: ImmutableSet<f_2>) {
        scope.value = value
    }
}
