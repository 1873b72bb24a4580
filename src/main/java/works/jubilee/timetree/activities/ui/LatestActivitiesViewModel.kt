/*
 * Keeps the state for a screen that shows the latest activities, members and recently active
 * "footprint" users of whichever calendar CalendarStateManager currently reports. Two collectors
 * started in init follow the calendar id flow. One keeps membersByCalendarId current. The other
 * stores the new id and resets the activities, and onEach on calendarId then starts
 * loadLatestActivities. loadJob is shared by that reset and the load, so switching calendars
 * cancels a fetch that is still running. clearActivitiesUnreadBadge and loadFootprintUsers return
 * flows that do nothing until the caller collects them.
 */
package works.jubilee.timetree.activities.ui

import android.app.Application
import android.content.Context
import app.calendaruser.CalendarUserRepository
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import app.model.FootprintUser
import user.UserState
import works.jubilee.timetree.activities.domain.MarkActivitiesReadUseCase
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.usecase.ActivityOpener
import works.jubilee.timetree.activities.usecase.FetchLatestActivitiesUseCase
import works.jubilee.timetree.activities.usecase.ProfileOpener
import works.jubilee.timetree.obvero.usecase.FlowMembersByCalendarId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toTimeAgoFormat
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class LatestActivitiesViewModel(
    state: State,
    private val application: Application,
    private val calendarDisplayState: CalendarStateManager,
    private val getLatestActivities: FetchLatestActivitiesUseCase,
    private val flowMembersByCalendarId: FlowMembersByCalendarId,
    private val openEvent: ActivityOpener,
    private val openProfile: ProfileOpener,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val putActivityReadMarker: MarkActivitiesReadUseCase,
    private val calendarUserRepository: CalendarUserRepository,
    private val localUserRepository: UserState,
) : MavericksViewModel<State>(state) {

    /**
     * Holds the running activities fetch. The calendar-change collector cancels it so a fetch for
     * the previous calendar does not keep running.
     */
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            calendarDisplayState.calendarIdFlow
                .transformLatest { calendarId ->
                    emitAll(flowMembersByCalendarId(calendarId))
                }
                .flowOn(appCoroutineDispatchers.computation)
                .collectLatest { membersByCalendarId ->
                    setState { copy(membersByCalendarId = membersByCalendarId) }
                }
        }

        viewModelScope.launch {
            calendarDisplayState.calendarIdFlow.collectLatest { id ->
                setState {
                    // The old fetch is cancelled and latestActivities is reset to Uninitialized
                    // together. Without the reset, a leftover Loading value would make
                    // loadLatestActivities return early for the new calendar.
                    loadJob?.cancel()
                    loadJob = null
                    copy(calendarId = id, latestActivities = Uninitialized)
                }
            }
        }

        // This fires for the initial state and for each new calendarId. While calendarId is null,
        // loadLatestActivities returns without fetching.
        onEach(State::calendarId) { loadLatestActivities() }
    }

    /**
     * Each new set of calendar ids restarts the mark-read call. Nothing is marked until the
     * returned flow is collected.
     */
    fun clearActivitiesUnreadBadge(): Flow<Unit> {
        return calendarDisplayState.calendarIdsFlow.transformLatest { calendarIds ->
            emitAll(putActivityReadMarker(calendarIds))
        }
    }

    fun loadFootprintUsers(): Flow<Unit> {
        return calendarDisplayState.calendarIdFlow.transformLatest { calendarId ->
            emitAll(
                if (calendarId == -20L) {
                    flowOf(emptyList<CalendarUserDomainModel.RealUser>())
                } else {
                    calendarUserRepository.getFlowByCalendarId(calendarId)
                }
            )
        }
            .combine(currentTimeProvider.getFlow(1.minutes)) { list, now -> list to now }
            .map { (list, now) ->
                val userId = localUserRepository.getUserDomainModel()?.id
                // Users seen within the last five minutes count as online
                val acceptableInterval = now.minusMillis(5.minutes.inWholeMilliseconds)

                // With zero or one user the footprint list is empty, so a single-member calendar
                // shows nothing.
                val footprintUsers = if (list.size <= 1) {
                    emptyList()
                } else {
                    // Sorting uses the stored lastAccessedAt, before the local user's time is
                    // replaced by now. The local user therefore keeps the position given by its
                    // stored time.
                    list.sortedByDescending { it.lastAccessedAt }
                        .map { user ->
                            val lastAccessedAt = if (userId != null && user.id == userId) {
                                now
                            } else {
                                user.lastAccessedAt
                            }
                            // The online flag is a strict comparison against now minus five
                            // minutes. For example, with now at 12:00, a user seen at 11:57 is
                            // online and one seen at 11:50 is not.
                            FootprintUser(
                                user.calendarId,
                                user.id,
                                user.name,
                                user.profileIconImageUri?.thumbnailUrl,
                                lastAccessedAt > acceptableInterval,
                                lastAccessedAt.toTimeAgoFormat(
                                    application.applicationContext,
                                    now
                                ),
                            )
                        }
                }
                // The map yields Unit, so the returned flow only signals updates, while the list
                // itself goes into state.
                setState { copy(footprintUsers = footprintUsers) }
            }
    }

    fun loadLatestActivities() {
        // The fetch is skipped while one is already Loading or no calendar is set. execute puts
        // Loading and then the success or failure result into latestActivities, running the use
        // case on the default dispatcher.
        withState { state ->
            if (state.latestActivities is Loading) return@withState
            state.calendarId ?: return@withState
            loadJob = suspend { getLatestActivities(state.calendarId) }
                .execute(appCoroutineDispatchers.default) { copy(latestActivities = it) }
        }
    }

    fun openEvent(context: Context, latestActivities: LatestActivities) {
        viewModelScope.launch {
            // The -20L flag comes from the calendar currently shown, not from the activity's own
            // calendarId.
            val specialCalendar = awaitState().calendarId == -20L
            openEvent.openEvent(
                context,
                specialCalendar,
                latestActivities.calendarId,
                latestActivities.id,
                latestActivities.startAt,
                latestActivities.category,
                latestActivities.type,
            )
        }
    }

    /**
     * This is a suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun openProfile(context: Context, footprintUser: FootprintUser) {
        openProfile.openProfile(context, footprintUser.calendarId, footprintUser.id)
    }

    fun scrollTop() {
        // The current epoch millis differs on each call, so observers of scrollTop see a change
        // even on repeated requests.
        val now = currentTimeProvider.get()
        setState { copy(scrollTop = now.toEpochMilli()) }
    }

    data class State(
        val calendarId: Long? = null,
        val scrollTop: Long = 0,
        val latestActivities: Async<List<LatestActivities>> = Uninitialized,
        val footprintUsers: List<FootprintUser> = emptyList(),
        val membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
    ) : MavericksState

    interface AssistedFactory : ViewModelFactory<LatestActivitiesViewModel, State> {
        override fun create(state: State): LatestActivitiesViewModel
    }

    /**
     * The companion lets Mavericks obtain this view model through the Hilt-backed factory for this
     * class.
     */
    companion object : MavericksViewModelFactory<LatestActivitiesViewModel, State> by HiltMavericksViewModelFactory(
        LatestActivitiesViewModel::class.java,
        { null }
    )
}
