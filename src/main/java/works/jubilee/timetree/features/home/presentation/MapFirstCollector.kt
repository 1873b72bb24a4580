/*
 * Adapts a collector of calendars to take calendar and dialog-state pairs, forwarding only the
 * calendar and dropping the dialog state.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.dialogmanager.DialogManager.DialogState
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class MapFirstCollector(private val collector: FlowCollector<HomeCalendarModel?>) :
    FlowCollector<Pair<HomeCalendarModel?, DialogState>> {
    override suspend fun emit(value: Pair<HomeCalendarModel?, DialogState>) =
        collector.emit(value.first)
}
