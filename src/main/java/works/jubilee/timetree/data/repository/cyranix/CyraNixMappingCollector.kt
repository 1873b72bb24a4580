package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toOfficialCalendarDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CyraNixMappingCollector<T>(
    private val downstream: FlowCollector<CyraNixDomainModel?>,
) : FlowCollector<T> {
    /**
     * The cast assumes T is CyraNixEntity?; any other element type throws
     * ClassCastException here.
     */
    override suspend fun emit(value: T) =
        downstream.emit((value as CyraNixEntity?)?.toOfficialCalendarDomainModel())
}
