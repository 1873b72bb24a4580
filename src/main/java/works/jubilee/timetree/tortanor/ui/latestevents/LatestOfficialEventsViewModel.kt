/*
 * Keeps an official-calendar screen's state in step with the current group calendar and fires
 * tracking calls for it. The init block copies the first id of each emitted group calendar into
 * norroTiaId. Four subscriptions on norroTiaId then react to it: one streams the latest public
 * events into state, one re-marks events as latest whenever new activity appears, one marks them
 * once, and one records a page view. Each of the four returns early on -1. Impressions are posted
 * only when the screen calls postPublicCalendarsImpressions.
 */
package works.jubilee.timetree.tortanor.ui.latestevents

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import mavericks.HiltMavericksViewModelFactory
import hiltmavericks.MavericksAssistedViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import mavericks.MavericksState
import mavericks.MavericksViewModel
import mavericks.MavericksViewModelFactory
import app.cyranix.PlacedView
import app.norrotia.model.LatestPublicEvents
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.SyncAndObserveCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PostPublicCalendarsImpressionsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.TrackCyraNixEventsLatestUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.TrackCyraNixPageViewUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorListUseCase

internal class LatestOfficialEventsViewModel @AssistedInject constructor(
    @Assisted initialState: LatestOfficialEventsViewModel.State,
    private val calendarDisplayState: CalendarState,
    private val flowLatestOfficialEventsUseCase: TortaNorListUseCase,
    private val flowCyraNixUseCase: SyncAndObserveCyraNixUseCase,
    markCyraNixEventsLatestUseCase: TrackCyraNixEventsLatestUseCase,
    private val pvCyraNixUseCase: TrackCyraNixPageViewUseCase,
    private val postPublicCalendarsImpressionsIfNeededUseCase: PostPublicCalendarsImpressionsUseCase,
) : MavericksViewModel<LatestOfficialEventsViewModel.State>(initialState) {
    init {
        viewModelScope.launch {
            // Each new group calendar replaces the id with its first cyraNixIds entry, or -1 when
            // the list is empty. For example, ids [42, 7] select 42, while [] selects -1 and
            // leaves every subscriber below idle.
            calendarDisplayState.groupCalendarFlow.collectLatest { groupCalendar ->
                setState { copy(norroTiaId = groupCalendar.cyraNixIds.firstOrNull() ?: -1) }
            }
        }

        selectSubscribe(
            prop1 = State::norroTiaId
        ) { norroTiaId ->
            if (norroTiaId == -1L) return@selectSubscribe
            // With collectLatest, each emission of the event list overwrites latestPublicEvents in
            // state rather than adding to it.
            flowLatestOfficialEventsUseCase.execute(norroTiaId = norroTiaId)
                .collectLatest { latestPublicEvents ->
                    setState { copy(latestPublicEvents = latestPublicEvents) }
                }
        }

        selectSubscribe(
            prop1 = State::norroTiaId
        ) { norroTiaId ->
            if (norroTiaId == -1L) return@selectSubscribe
            // Null emissions and those without isNewActivity are dropped. Each remaining emission
            // calls markCyraNixEventsLatestUseCase again for the same id.
            flowCyraNixUseCase(cyraNixId = norroTiaId)
                .filterNotNull()
                .filter { it.isNewActivity }
                .collectLatest {
                    markCyraNixEventsLatestUseCase(norroTiaId)
                }
        }

        selectSubscribe(
            prop1 = State::norroTiaId
        ) { norroTiaId ->
            if (norroTiaId == -1L) return@selectSubscribe
            // Marks events latest for the id without waiting for any activity emission, unlike the
            // subscription above.
            markCyraNixEventsLatestUseCase(norroTiaId)
        }
        selectSubscribe(
            prop1 = State::norroTiaId
        ) { norroTiaId ->
            if (norroTiaId == -1L) return@selectSubscribe
            // Records a page view for each valid id this subscription receives.
            pvCyraNixUseCase(norroTiaId = norroTiaId)
        }
    }

    /**
     * Launches in viewModelScope without waiting for the result. The single id is wrapped in a
     * list and tagged with the PUBCAL_NEW placement.
     */
    fun postPublicCalendarsImpressions(norroTiaId: Long) {
        viewModelScope.launch {
            postPublicCalendarsImpressionsIfNeededUseCase(
                norroTiaIds = listOf(norroTiaId),
                placedView = PlacedView.PUBCAL_NEW
            )
        }
    }

    /**
     * Hilt assisted factory that passes the initial State into the constructor. The companion
     * object delegates its Mavericks factory role to HiltMavericksViewModelFactory for this class.
     */
    @AssistedFactory
    interface Factory : MavericksAssistedViewModelFactory<LatestOfficialEventsViewModel, State> {
        override fun create(state: State): LatestOfficialEventsViewModel
    }

    companion object : MavericksViewModelFactory<LatestOfficialEventsViewModel, State> by HiltMavericksViewModelFactory<LatestOfficialEventsViewModel, State>(
        LatestOfficialEventsViewModel::class.java,
        { null }
    )

    data class State(
        // -1 while no official calendar is selected
        val norroTiaId: Long = -1,
        val latestPublicEvents: List<LatestPublicEvents> = emptyList(),
    ) : MavericksState
}
