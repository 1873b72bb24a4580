/*
 * Turns each upstream list of domain models into one sorted list of grid events. Every model is
 * expanded into calendar items for the state's cyraNixId, bounded by the first and last values of
 * monthlyRange. Each item is then mapped to a CalendarEvent in zoneId, and the merged list goes
 * downstream in a single emit.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlin.ranges.LongRange
import org.threeten.bp.ZoneId
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.ui.home.toCalendarItem

class CalendarItemCollector(
    private val downstream: FlowCollector<List<CalendarEvent>>,
    private val context: Context,
    private val state: NorroTiaShareCardViewModel.State,
    private val monthlyRange: LongRange,
    private val zoneId: ZoneId?,
) : FlowCollector<List<TortaNorDomainModel>> {

    override suspend fun emit(value: List<TortaNorDomainModel>) {
        // The flattened items from all models are sorted together, so events from different models
        // interleave by CalendarEvent.comparator.
        downstream.emit(
            value.flatMap { event ->
                CalendarMonthlyEvent.createCalendarItems(
                    context,
                    state.cyraNixId,
                    event,
                    monthlyRange.first,
                    monthlyRange.last,
                ).map {
                    // zoneId must be non-null whenever any item is produced, or the assertion
                    // throws; an empty input still emits an empty list.
                    it.toCalendarItem(zoneId!!)
                }
            }.sortedWith(CalendarEvent.comparator)
        )
    }
}
