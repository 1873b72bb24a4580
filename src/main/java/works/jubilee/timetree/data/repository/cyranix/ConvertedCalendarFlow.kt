package works.jubilee.timetree.data.repository.cyranix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

// Collects the source flow, converting each emitted list into domain models.
class ConvertedCalendarFlow(
    private val source: Flow<List<NorroTiaEntity>>,
    private val repo: CyraNixRepositoryImpl
) : Flow<List<CyraNixDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) {
        // Each collect call gets its own ConvertingCollector, so separate collectors each convert
        // every source emission themselves.
        source.collect(ConvertingCollector(collector, repo))
    }
}
