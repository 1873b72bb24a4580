/*
 * Converts each list of nullable entities by asking the repository for its list mapper and
 * invoking it, then emits the resulting domain-model list downstream.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class TransformedListCollector(
    private val downstream: FlowCollector<List<CyraNixDomainModel>>,
    private val repository: CyraNixRepository,
) : FlowCollector<List<OfficialCalendarRoomEntity?>> {
    override suspend fun emit(value: List<OfficialCalendarRoomEntity?>) {
        val transformedValue =
            repository
                .listMapper()
                .invoke(value)
        return downstream.emit(transformedValue)
    }
}
