/*
 * Suspending flow-builder block that emits a single Unit to the given collector and then returns.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class EmitUnitLambda : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
