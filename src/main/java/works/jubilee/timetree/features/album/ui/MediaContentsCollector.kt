/*
 * Relays every media contents value the view model's use case produces for one group calendar into
 * the calling collector, also passing the use case the fixed 96 and the view model's scope.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.state.CalendarState

internal suspend fun FlowCollector<Any?>.emitMediaContents(
    viewModel: AlbumViewModel,
    calendarState: CalendarState.GroupCalendar,
) {
    emitAll(
        viewModel.getMediaContentsUseCase.invoke(
            calendarState.calendarId,
            96,
            viewModel.viewModelScope,
        )
    )
}
