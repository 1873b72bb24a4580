package works.jubilee.timetree.ui.publiccalendarsharecard

import android.content.Context
import Te.i_2
import Te.j_2
import kotlin.ranges.LongRange
import mh.q_2
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarEvent

class CalendarItemFlow(
    private val upstream: i_2<List<TortaNorDomainModel>>,
    private val context: Context,
    private val state: NorroTiaShareCardViewModel.State,
    private val monthlyRange: LongRange,
    private val zoneId: q_2?,
) : i_2<List<CalendarEvent>> {

    /**
     * Work starts only when collect is called. Each call wraps the given collector in a new
     * CalendarItemCollector that converts every upstream list.
     */
    override suspend fun collect(collector: j_2<List<CalendarEvent>>) {
        upstream.collect(CalendarItemCollector(collector, context, state, monthlyRange, zoneId))
    }
}
