/*
 * Turns each upstream emission, a list of domain models, into a single sorted list of UI calendar
 * items. Each model is expanded into items spanning the first to last value of the monthly range
 * for the state's cyraNix id. Each item is converted with the zone id. All per-model lists are
 * then flattened and sorted with CalendarItem.comparator, and the result is emitted downstream
 * once.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.content.Context
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.home.toCalendarItem
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState
import org.threeten.bp.ZoneId
import kotlinx.coroutines.flow.FlowCollector

class CalendarItemMappingCollector<T>(
    private val downstream: FlowCollector<List<CalendarItem>>,
    private val context: Context,
    private val state: ShareCardUiState,
    private val monthlyRange: LongRange,
    private val zoneId: ZoneId?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must emit List<TortaNorDomainModel>. The cast does not check element
        // types.
        downstream.emit(value.let { it as List<TortaNorDomainModel> }
            .map {
                works.jubilee.timetree.repository.calendar.CalendarItem.createCalendarItems(
                    context,
                    state.cyraNixId,
                    it,
                    monthlyRange.first,
                    monthlyRange.last,
                ).map { calendarItem -> calendarItem.toCalendarItem(zoneId!!) }
            }
            .flatten()
            .sortedWith(CalendarItem.comparator)
        )
    }
}
