/*
 * Sends every upstream list of nullable entities through the repository's toCyraNixDomainModels
 * and emits what it returns, one output list per input list.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class ProcessedListCollector(
    private val downstream: FlowCollector<List<CyraNixDomainModel>>,
    private val repository: CyraNixRepository,
) : FlowCollector<List<OfficialCalendarRoomEntity?>> {
    override suspend fun emit(value: List<OfficialCalendarRoomEntity?>) {
        // This is the same conversion as FilteredListCollector. How null entries or empty lists
        // are treated comes only from the repository.
        val processedValue =
            repository
                .toCyraNixDomainModels(value)
        return downstream.emit(processedValue)
    }
}
