/*
 * Maps each nullable room entity from upstream to a domain model and passes it on, with exactly
 * one output per input.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toOfficialCalendarDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class DomainModelCollector(
    private val downstream: FlowCollector<CyraNixDomainModel?>,
) : FlowCollector<OfficialCalendarRoomEntity?> {
    override suspend fun emit(value: OfficialCalendarRoomEntity?) {
        // A null entity skips the mapper and goes downstream as null, so downstream also sees when
        // the entity is absent.
        val data =
            value?.toOfficialCalendarDomainModel()
        return downstream.emit(data)
    }
}
