package works.jubilee.timetree.ui.home

import xo.FlowCollector

/**
 * Emits a single Unit and completes, giving one initial trigger.
 */
internal class EmitUnitLambda : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
