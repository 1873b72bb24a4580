/*
 * Emits a single Unit to the given collector on each call.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

private class UnitEmitterSecond {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
