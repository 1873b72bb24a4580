/*
 * Relays the uploading-count flow that the album data store provides for one group calendar's id
 * into the calling collector.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.state.CalendarState

internal suspend fun FlowCollector<Any?>.emitUploadingCount(
    viewModel: AlbumViewModel,
    calendarState: CalendarState.GroupCalendar,
) {
    emitAll(viewModel.albumDataStore.getUploadingCountFlow(calendarState.calendarId))
}
