/*
 * Projects a flow of calendar and dialog-state pairs onto just the calendars by wrapping the
 * downstream collector in MapFirstCollector on each collection.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.dialogmanager.DialogManager.DialogState
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class MappedCalendarFlow (
    private val source: Flow<Pair<HomeCalendarModel?, DialogState>>
) : Flow<HomeCalendarModel?> {
    override suspend fun collect(collector: FlowCollector<HomeCalendarModel?>) =
        source.collect(MapFirstCollector(collector))
}
