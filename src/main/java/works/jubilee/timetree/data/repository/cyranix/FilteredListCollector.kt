/*
 * Converts each emitted list of nullable entities into domain models through the repository's
 * toCyraNixDomainModels, then emits that list downstream.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class FilteredListCollector(
    private val downstream: FlowCollector<List<CyraNixDomainModel>>,
    private val repository: CyraNixRepository,
) : FlowCollector<List<OfficialCalendarRoomEntity?>> {
    override suspend fun emit(value: List<OfficialCalendarRoomEntity?>) {
        // The repository does all the conversion, including how null entries are handled. This
        // collector passes its result on unchanged.
        val filteredValue =
            repository
                .toCyraNixDomainModels(value)
        return downstream.emit(filteredValue)
    }
}
