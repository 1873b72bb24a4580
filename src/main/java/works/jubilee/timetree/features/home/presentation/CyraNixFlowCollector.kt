package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CyraNixFlowCollector(private val viewModel: CyraNixViewModel): suspend (FlowCollector<CyraNixDomainModel?>, Long) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CyraNixDomainModel?>, cyraNixId: Long) {
        // Forwards each value of flowCyraNixUseCase for this id, returning only once that
        // flow completes.
        collector.emitAll(viewModel.flowCyraNixUseCase(cyraNixId))
    }
}
