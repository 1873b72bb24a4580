/*
 * Feeds a collector with reload sources from four event streams in the view model's data state:
 * created, deleted, updated and bulk changes. Each stream is wrapped first in its mapper, which
 * gets the calendarId, and then in its own flow type before the four are merged.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge

class EventsMergeCollector(private val viewModel: HomeScreenViewModel) {
  suspend operator fun invoke(collector: FlowCollector<HomeScreenViewModel.ReloadSource>, calendarId: HomeScreenViewModel.CalendarId): Unit {
    val createdFlow = viewModel.dataState.createdEventsFlow
    val createdReloads: Flow<HomeScreenViewModel.ReloadSource> = CreatedEventsFlow(CreatedEventsMapper(createdFlow, calendarId))
    val deletedFlow = viewModel.dataState.deletedEventsFlow
    val deletedReloads: Flow<HomeScreenViewModel.ReloadSource> = DeletedEventsFlow(DeletedEventsMapper(deletedFlow, calendarId))
    val updatedFlow = viewModel.dataState.updatedEventsFlow
    val updatedReloads: Flow<HomeScreenViewModel.ReloadSource> = UpdatedEventsFlow(UpdatedEventsMapper(updatedFlow, calendarId))
    val bulkChangeFlow = viewModel.dataState.bulkChangeFlow
    val bulkChangeReloads: Flow<HomeScreenViewModel.ReloadSource> = BulkChangeFlow(BulkChangeMapper(bulkChangeFlow, calendarId))
    // merge collects all four flows concurrently and passes their items on in arrival order, so
    // emitAll suspends until every one of them completes.
    collector.emitAll(merge(createdReloads, deletedReloads, updatedReloads, bulkChangeReloads))
  }
}
