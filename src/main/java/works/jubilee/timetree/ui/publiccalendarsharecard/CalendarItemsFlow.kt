/*
 * Wraps the domain-model flow so that collecting it collects the upstream through a mapping
 * collector, yielding one sorted item list per upstream list. Context, state, range and zone are
 * fixed at construction, so every collection maps against the same state snapshot.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.content.Context
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState
import org.threeten.bp.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarItemsFlow(
    private val upstream: Flow<List<TortaNorDomainModel>>,
    private val context: Context,
    private val state: ShareCardUiState,
    private val monthlyRange: LongRange,
    private val zoneId: ZoneId?,
) : Flow<List<CalendarItem>> {
    override suspend fun collect(collector: FlowCollector<List<CalendarItem>>) {
        upstream.collect(CalendarItemMappingCollector(collector, context, state, monthlyRange, zoneId))
    }
}
