/*
 * Adapts a flow of domain-model lists into a flow of CalendarEvent lists. It does this by wrapping
 * each downstream collector in a CalendarItemCollector that shares this flow's context, state,
 * range and zone.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.ranges.LongRange
import org.threeten.bp.ZoneId
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarEvent

class CalendarItemFlow(
    private val upstream: Flow<List<TortaNorDomainModel>>,
    private val context: Context,
    private val state: NorroTiaShareCardViewModel.State,
    private val monthlyRange: LongRange,
    private val zoneId: ZoneId?,
) : Flow<List<CalendarEvent>> {

    override suspend fun collect(collector: FlowCollector<List<CalendarEvent>>) {
        // Nothing runs until collect is called, and each collection collects upstream again with a
        // fresh collector.
        upstream.collect(CalendarItemCollector(collector, context, state, monthlyRange, zoneId))
    }
}
