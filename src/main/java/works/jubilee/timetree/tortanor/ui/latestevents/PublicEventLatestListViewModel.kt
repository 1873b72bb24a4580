/*
 * Holds the latest official public events for one norroTiaId and keeps them in sync while the view
 * model lives. Init reads the id from the initial state and starts two collectors in
 * viewModelScope: one replaces the event list on each emission, the other calls the mark use case
 * whenever a non-null item reports new activity. It then calls the mark and pv use cases once.
 * State can be built straight from the parcelable Args.
 */
package works.jubilee.timetree.tortanor.ui.latestevents

import android.os.Parcelable

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import com.airbnb.mvrx.MavericksState
import m9.i_2
import com.airbnb.mvrx.MavericksViewModelFactory
import m9.withState

import works.jubilee.timetree.ui.calendarmonthly.PublicEventItem

import kotlin.enums.EnumEntriesList
import ux.d_2

import works.jubilee.timetree.domain.cyranix.usecase.FlowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.MarkCyraNixEventsLatestUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PvCyraNixUseCase
import works.jubilee.timetree.domain.tortanor.usecase.FlowLatestOfficialEventsUseCase

class PublicEventLatestListViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val flowLatestOfficialEventsUseCase: FlowLatestOfficialEventsUseCase,
    private val flowCyraNixUseCase: FlowCyraNixUseCase,
    markCyraNixEventsLatestUseCase: MarkCyraNixEventsLatestUseCase,
    pvCyraNixUseCase: PvCyraNixUseCase,
) : i_2<State>(initialState) {
    init {
        // The id is read once here; every state update below only copies the list, so it stays
        // fixed.
        val norroTiaId = withState(this, State::norroTiaId)
        viewModelScope.launch {
            // Each emission replaces the whole list in state.
            flowLatestOfficialEventsUseCase.execute(norroTiaId).collectLatest { events ->
                setState { copy(latestPublicEvents = events) }
            }
        }
        // collectLatest cancels an unfinished mark call when newer activity arrives, so bursts end
        // in one completed mark.
        viewModelScope.launch {
            // Mark events as seen whenever the calendar reports new activity
            flowCyraNixUseCase(norroTiaId)
                .filterNotNull()
                .filter { it.isNewActivity() }
                .collectLatest { markCyraNixEventsLatestUseCase(norroTiaId) }
        }
        // These run right away in init, without waiting for either flow to emit.
        markCyraNixEventsLatestUseCase(norroTiaId)
        pvCyraNixUseCase(norroTiaId)
    }

    @works.jubilee.timetree.tortanor.ui.latestevents.AssistedFactory
    interface AssistedFactory : EnumEntriesList<PublicEventLatestListViewModel, State> {
        override fun create(state: State): PublicEventLatestListViewModel
    }

    /**
     * The delegate gets the class and a lambda that always returns null.
     */
    companion object : MavericksViewModelFactory<PublicEventLatestListViewModel, State> by d_2(
        PublicEventLatestListViewModel::class.java,
        { null },
    )

    data class State(
        val norroTiaId: Long,
        val latestPublicEvents: List<PublicEventItem> = emptyList(),
    ) : MavericksState {
        // Lets Args create the initial state; the list starts empty until the flow emits.
        constructor(args: Args) : this(args.norroTiaId)
    }

    @Parcelize
    data class Args(
        val norroTiaId: Long,
    ) : Parcelable
}
