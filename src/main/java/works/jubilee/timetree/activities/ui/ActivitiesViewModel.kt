package works.jubilee.timetree.activities.ui

import java.time.Instant
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import mediapreview.mapping.applyReactions
import com.airbnb.mvrx.ViewModelContext
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.usecase.GetLatestMediaContentActivities
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Holds the activities screen state. Media content activities are loaded per timestamp and
 * combined with locally stored reactions.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public class ActivitiesViewModel @Inject constructor(
    private val currentTimeProvider: Provider<Instant>,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val calendarDisplayState: CalendarDisplayState,
    private val calendarUserRepository: CalendarUserRepository,
    private val getLatestMediaContentActivities: GetLatestMediaContentActivities,
) : StatefulViewModel<ActivitiesViewModel.State>(State()) {

    /**
     * Replay of one lets every new subscriber start from the latest timestamp. Until one is
     * emitted, no media content is loaded.
     */
    private val mediaContentsUpdatedAt = MutableSharedFlow<MicroTimestamp>(replay = 1)

    private val nullResultMapper: (ViewModelContext) -> Nothing? = { null }

    private val noOp: suspend CoroutineScope.() -> Unit = {}

    private suspend fun updateTimestamp(ticks: Flow<Unit>) {
        // Stores the current time in epoch milliseconds on every tick.
        ticks.collect {
            val now = currentTimeProvider.get().toEpochMilli()
            setState {
                copy(timestamp = now)
            }
        }
    }

    private fun calendarUsersFlow(calendarIds: Flow<Long>) =
        calendarIds.flatMapLatest { calendarId ->
            // Calendar id -20 has no calendar users.
            if (calendarId == -20L) {
                flowOf(emptyList())
            } else {
                calendarUserRepository.getFlowByCalendarId(calendarId)
            }
        }

    /**
     * A new request cancels the load of the previous one.
     */
    private fun activitiesFlow(requests: Flow<LoadRequest>): Flow<List<LatestActivities>> =
        requests.flatMapLatest { (calendarId, tab) ->
            latestActivitiesFlow(calendarId, tab)
                .onStart {
                    setState {
                        copy(tab = tab, isLoading = true)
                    }
                }
                .catch {
                    // The error is swallowed. Loading is switched off and the flow completes
                    // without emitting.
                    setState {
                        copy(tab = tab, isLoading = false)
                    }
                }
        }

    private fun latestActivitiesFlow(calendarId: Long, tab: Tab): Flow<List<LatestActivities>> =
        withReactions(mediaContentActivitiesFlow(calendarId, mediaContentsUpdatedAt))

    private fun mediaContentActivitiesFlow(
        calendarId: Long,
        timestamps: Flow<MicroTimestamp>,
    ): Flow<List<LatestActivities>> =
        timestamps.flatMapLatest {
            // Each new timestamp cancels any fetch still running and loads again.
            flow {
                // Keeps only albums, drops deactivated media contents, and drops albums left with
                // none.
                val albumActivities = getLatestMediaContentActivities(calendarId)
                    .filterIsInstance<LatestActivities.Album>()
                    .mapNotNull { album ->
                        album.copy(
                            mediaContents = album.mediaContents.filter { it.deactivatedAt == null }
                        ).let {
                            if (it.mediaContents.isNotEmpty()) it else null
                        }
                    }

                emit(albumActivities)
            }
        }

    private fun withReactions(activities: Flow<List<LatestActivities>>): Flow<List<LatestActivities>> =
        activities.flatMapLatest { value ->
            val dataSource = reactionLocalDataSource
            // Calendar ids are read once per activities list, so a change to them takes effect
            // only with the next list.
            val calendarIds = calendarDisplayState.calendarIdsFlow.first()
            dataSource.getReactionsFlow(calendarIds)
                .map { reactions -> value.applyReactions(reactions) }
        }

    public sealed interface Tab

    public data class LoadRequest(
        val calendarId: Long,
        val tab: Tab
    )

    public data class State(
        val timestamp: Long = 0,
        val tab: Tab? = null,
        val isLoading: Boolean = false
    )
}
