/*
 * Relays every birthday-user suggestion the view model's use case yields for one group calendar's
 * id into the calling collector.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.state.CalendarState

internal suspend fun FlowCollector<Any?>.emitBirthdaySuggestions(
    viewModel: AlbumViewModel,
    calendarState: CalendarState.GroupCalendar,
) {
    emitAll(viewModel.getPicSuggestBirthdayUsersUseCase.invoke(calendarState.calendarId))
}
