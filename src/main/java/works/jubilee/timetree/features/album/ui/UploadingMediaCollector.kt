/*
 * Relays the media contents with UPLOADING status for one group calendar into the calling
 * collector by collecting the status use case's flow in full with emitAll.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.calendar4.UploadStatus
import works.jubilee.timetree.data.state.CalendarState

internal suspend fun FlowCollector<Any?>.emitUploadingMedia(
    viewModel: AlbumViewModel,
    calendarState: CalendarState.GroupCalendar,
) {
    emitAll(
        viewModel.getMediaContentByStatusUseCase.invoke(
            calendarState.calendarId,
            UploadStatus.UPLOADING,
        )
    )
}
