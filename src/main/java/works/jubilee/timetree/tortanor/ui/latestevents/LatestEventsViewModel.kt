/*
 * Holds a Mavericks state with one selected id and the latest public events for it. The id comes
 * from the first entry of cyraNixIds in the calendar state manager's group calendar flow. Four
 * onEach blocks react to that id: one streams events into state, one calls the clear use case
 * whenever a CyraNix item reports new activity, one calls it directly, and one records a page
 * view. Each block skips -1L.
 */
package works.jubilee.timetree.tortanor.ui.latestevents

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.event.LatestPublicEvents
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.cyranix.usecase.ObserveCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.ClearCyraNixLatestEventsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PageViewCyraNixUseCase
import works.jubilee.timetree.domain.tortanor.usecase.ObserveOfficialEventsUseCase

class LatestEventsViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val calendarDisplayState: CalendarStateManager,
    private val flowLatestOfficialEventsUseCase: ObserveOfficialEventsUseCase,
    private val flowCyraNixUseCase: ObserveCyraNixUseCase,
    markCyraNixEventsLatestUseCase: ClearCyraNixLatestEventsUseCase,
    pvCyraNixUseCase: PageViewCyraNixUseCase,
) : MavericksViewModel<LatestEventsViewModel.State>(initialState) {

    // norroTiaId is -1L while no official calendar is selected
    data class State(
        val norroTiaId: Long = -1L,
        val latestPublicEvents: List<LatestPublicEvents> = emptyList(),
    ) : MavericksState

    /**
     * Assisted injection lets the caller pass the initial State while the use cases and state
     * manager come from dependency injection.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<LatestEventsViewModel, State> {
        override fun create(state: State): LatestEventsViewModel
    }

    /**
     * Mavericks builds this view model through the companion, which hands the work to the
     * Hilt-backed factory; the lambda always returns null.
     */
    companion object : MavericksViewModelFactory<LatestEventsViewModel, State> by HiltMavericksViewModelFactory<LatestEventsViewModel, State>(LatestEventsViewModel::class.java, { null })

    init {
        viewModelScope.launch {
            // collectLatest drops the handling of an older group calendar when a newer one
            // arrives; an empty cyraNixIds list maps to -1L, which the onEach blocks below ignore.
            calendarDisplayState.groupCalendarFlow.collectLatest { groupCalendar ->
                setState { copy(norroTiaId = groupCalendar.cyraNixIds.firstOrNull() ?: -1L) }
            }
        }

        onEach(State::norroTiaId) { selectedCalendarId ->
            if (selectedCalendarId == -1L) return@onEach
            // This inner collection suspends for as long as the event flow runs, replacing the
            // list in state on each emission.
            flowLatestOfficialEventsUseCase.execute(selectedCalendarId).collectLatest { latestPublicEvents ->
                setState {
                    copy(latestPublicEvents = latestPublicEvents)
                }
            }
        }

        onEach(State::norroTiaId) { selectedCalendarId ->
            if (selectedCalendarId == -1L) return@onEach
            // Null emissions are dropped and only items with isNewActivity true reach the clear
            // call; collectLatest cancels an unfinished call when a newer matching item arrives.
            flowCyraNixUseCase(selectedCalendarId).filterNotNull().filter { it.isNewActivity }.collectLatest {
                markCyraNixEventsLatestUseCase(selectedCalendarId)
            }
        }

        onEach(State::norroTiaId) { selectedCalendarId ->
            if (selectedCalendarId == -1L) return@onEach
            // Called once for each id delivered here, separately from the activity-driven calls
            // above.
            markCyraNixEventsLatestUseCase(selectedCalendarId)
        }

        onEach(State::norroTiaId) { selectedCalendarId ->
            if (selectedCalendarId == -1L) return@onEach
            pvCyraNixUseCase(selectedCalendarId)
        }
    }
}
