/*
 * Drives a two-tab activity feed (Events and Album) as a Mavericks view model. Calendar switches,
 * tab switches and read-marker handling all call loadLatestActivities, which pushes a ReloadArgs
 * into a replayed shared flow. A single collector in init turns each ReloadArgs into the matching
 * activities flow and stores its Async result per tab in State.latestActivities. Other init
 * coroutines keep the member lookup current and turn scroll-to-top events into a new scrollTop
 * value. unreadReadMarkersFlow and loadFootprintUsers are cold and change state only while the
 * caller collects them, and reaction changes are handed to WorkManager as unique work.
 */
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
import works.jubilee.timetree.type.MicroTimestamp
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.usecase.EventOpener
import works.jubilee.timetree.activities.usecase.LatestActivitiesUseCase
import works.jubilee.timetree.activities.usecase.LatestMediaContentActivitiesUseCase
import works.jubilee.timetree.activities.usecase.ProfileOpener
import works.jubilee.timetree.activities.worker.UpdateReactionWorker
import works.jubilee.timetree.obvero.usecase.MembersByCalendarIdUseCase
import works.jubilee.timetree.core.core.update
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toTimeAgoFormat
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import works.jubilee.timetree.domain.readmarker.getWithUnreadEventActivity
import works.jubilee.timetree.domain.readmarker.getWithUnreadMediaContentActivity
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.features.album.domain.UnreadMediaCalendarFinder
import app.analytics.EventLogger
import app.analytics.AnalyticsEvent
import app.footprint.FootprintUser
import app.user.LocalUserProvider
import app.activities.ReactionEmoji as ReactionContent
import resources.R
import calendaruser.CalendarUserRepository
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import mediapreview.mapping.toMediaPreviewItemData
import java.util.concurrent.TimeUnit
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

class ActivitiesViewModel @AssistedInject internal constructor(
    @Assisted state: State,
    private val application: Application,
    private val calendarDisplayState: CalendarState,
    private val getLatestEventActivities: LatestActivitiesUseCase,
    private val getLatestMediaContentActivities: LatestMediaContentActivitiesUseCase,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val flowMembersByCalendarId: MembersByCalendarIdUseCase,
    private val openEvent: EventOpener,
    private val openProfile: ProfileOpener,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventLogger: EventLogger,
    private val workManager: WorkManager,
    private val readMarkerRepository: ReadMarkerRepository,
    private val putMediaContentReadMarkerUseCase: UnreadMediaCalendarFinder,
    private val calendarUserRepository: CalendarUserRepository,
    private val localUserRepository: LocalUserProvider,
    private val albumDataStore: AlbumDataStore,
    private val homeState: UiEventFlows,
) : MavericksViewModel<ActivitiesViewModel.State>(state) {

    /**
     * With replay = 1, the latest timestamp is kept, so a collector that subscribes later still
     * receives it.
     */
    private val mediaContentsUpdatedAt = MutableSharedFlow<MicroTimestamp>(replay = 1)

    private val nullResultMapper: (ViewModelContext) -> Nothing? = { null }

    private val noOp: suspend CoroutineScope.() -> Unit = {}

    /**
     * Suspends the caller for as long as ticks keeps emitting. Each tick writes the current epoch
     * millis into scrollTop, so every tick yields a new value even when nothing else changed.
     */
    private suspend fun updateTimestamp(ticks: Flow<Unit>) {
        ticks.collect {
            val now = currentTimeProvider.get().toEpochMilli()
            setState {
                copy(scrollTop = now)
            }
        }
    }

    /**
     * flatMapLatest drops the previous calendar's user flow as soon as a new id arrives, so users
     * from two calendars are never mixed.
     */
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
     * Each request replaces the previous one. The results go to whoever collects the returned
     * flow, while the Loading marker and the removal on error are written straight into state for
     * that request's tab.
     */
    private fun activitiesFlow(requests: Flow<LoadRequest>): Flow<List<LatestActivities>> =
        requests.flatMapLatest { (calendarId, tab) ->
            latestActivitiesFlow(calendarId, tab)
                .onStart {
                    setState {
                        copy(latestActivities = latestActivities.update { it[tab] = Loading() })
                    }
                }
                .catch {
                    // The error is swallowed. The tab's loading entry is dropped and the flow
                    // completes without emitting.
                    setState {
                        copy(latestActivities = latestActivities.update { it.remove(tab) })
                    }
                }
        }

    /**
     * The Album branch never finishes on its own: every emission of the media-contents source
     * triggers a fresh fetch, and transformLatest cancels a fetch still running when newer data
     * arrives. The Events branch fetches once and then completes, and its transformLatest just
     * passes the single value through.
     */
    private fun latestActivitiesFlow(calendarId: Long, tab: Tab): Flow<List<LatestActivities>> {
        return when (tab) {
            Tab.Album -> albumDataStore.getMediaContentsSinceFlow(calendarId)
                .transformLatest { emit(getLatestMediaContentActivities(calendarId)) }

            Tab.Events -> flow { emit(getLatestEventActivities(calendarId)) }
                .transformLatest { emit(it) }
        }
    }

    /**
     * For each timestamp, the Album activities are fetched again and any newer timestamp cancels a
     * fetch in progress. Non-album entries are discarded, deactivated media is stripped, and
     * albums left with no media are dropped. For example, an album with three items, one
     * deactivated, keeps two. If all three are deactivated, the album is removed.
     */
    private fun mediaContentActivitiesFlow(
        calendarId: Long,
        timestamps: Flow<MicroTimestamp>,
    ): Flow<List<LatestActivities>> =
        timestamps.flatMapLatest {
            flow {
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

    /**
     * The calendar ids are read once per activities emission via first(). A change to the id set
     * is therefore picked up only when the next activities list arrives. Between those emissions,
     * each reaction update is reapplied to the same list.
     */
    private fun withReactions(activities: Flow<List<LatestActivities>>): Flow<List<LatestActivities>> =
        activities.flatMapLatest { value ->
            val dataSource = reactionLocalDataSource
            val calendarIds = calendarDisplayState.calendarIdsFlow.first()
            dataSource.getReactionsFlow(calendarIds)
                .map { reactions -> value.applyReactions(reactions) }
        }

    /**
     * title is a string resource id for the tab label.
     */
    enum class Tab(
        val title: Int,
    ) {
        Events(R.string.common_event),
        Album(R.string.common_album),
    }
    /**
     * activitiesFlow destructures this as (calendarId, tab), so the property order matters.
     */
    public data class LoadRequest(
        val calendarId: Long,
        val tab: Tab
    )

    data class State(
        val scrollTop: Long = 0,
        @PersistState
        val currentTab: Tab = Tab.Events,
        val latestActivities: Map<Tab, Async<List<LatestActivities>>> = emptyMap(),
        val footprintUsers: List<FootprintUser> = listOf(),
        val membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
        val showNewBadges: Set<Tab> = setOf(),
    ) : MavericksState

    /**
     * The latest reload is replayed, so one emitted before the collector below has subscribed
     * still loads: the first tab's load is one of them.
     */
    private val reloadFlow = MutableSharedFlow<ReloadArgs>(replay = 1)

    init {
        // transformLatest restarts the member lookup for each new calendar id, and flowOn moves
        // that upstream work onto the computation dispatcher.
        viewModelScope.launch {
            calendarDisplayState.calendarIdFlow
                .transformLatest { calendarId -> emitAll(flowMembersByCalendarId(calendarId)) }
                .flowOn(appCoroutineDispatchers.computation)
                .collectLatest {
                    setState { copy(membersByCalendarId = it) }
                }
        }
        // drop(1) skips the first distinct calendar id, so only later switches reload here. The
        // initial load comes from the tab collector below, because stateFlow delivers the current
        // tab straight away. loadLatestActivities() reads calendarDisplayState.calendarId itself
        // rather than using the emitted id.
        viewModelScope.launch {
            calendarDisplayState.calendarIdFlow
                .distinctUntilChanged()
                .drop(1)
                .collectLatest {
                    loadLatestActivities()
                }
        }
        // Runs once with the starting tab and again on every tab change. While no calendar id is
        // set, nothing is loaded.
        viewModelScope.launch {
            stateFlow.map { it.currentTab }
                .distinctUntilChanged()
                .collectLatest { tab ->
                    calendarDisplayState.calendarId?.let { calendarId ->
                        loadLatestActivities(calendarId, tab)
                    }
                }
        }
        viewModelScope.launch {
            // collectLatest cancels a load still running when a newer reload arrives, and each
            // result is stored under the tab it was loaded for.
            reloadFlow
                .collectLatest { args ->
                    val job = latestActivitiesFlow(args.calendarId, args.tab)
                        .execute(appCoroutineDispatchers.network) { async ->
                            copy(latestActivities = latestActivities.update { it[args.tab] = async })
                        }
                    // The job returned by execute is not a child of this block. When collectLatest
                    // cancels the block for a newer reload, join is cancelled but the job would
                    // keep running, so the finally cancels it. An Album load never completes on
                    // its own and waits here until it is replaced.
                    try {
                        job.join()
                    } finally {
                        job.cancel()
                    }
                }
        }
        viewModelScope.launch {
            // Runs once per view model instance and passes an empty list to the reaction store.
            reactionLocalDataSource.deleteAllAndInsert(emptyList())
        }
        viewModelScope.launch {
            // Every scroll-top event from the home screen stamps a fresh scrollTop.
            homeState.scrollTopFlow.collect {
                scrollTop()
            }
        }
    }

    /**
     * Emits again whenever the read markers or the open tab change. Unread activity on the open
     * tab is marked read and the feed for that tab is reloaded. The other tab gets a badge only if
     * it has unread activity. For example, with Events open and unread media in one calendar,
     * Events is marked read if needed and showNewBadges becomes {Album}. Nothing happens unless
     * this flow is collected.
     */
    val unreadReadMarkersFlow: Flow<Pair<List<ReadMarkerDomainModel>, Tab>> =
        calendarDisplayState.calendarIdsFlow.transformLatest { calendarIds ->
            emitAll(readMarkerRepository.getFlow(calendarIds))
        }.combine(stateFlow.map { it.currentTab }.distinctUntilChanged()) { readMarkers, activityTab ->
            readMarkers to activityTab
        }.onEach { (readMarkers, activityTab) ->
            // Mark the unread activities of the open tab as read
            if (activityTab == Tab.Events && readMarkers.getWithUnreadEventActivity().isNotEmpty()) {
                val calendarIdsWithUnreadActivity =
                    readMarkers.getWithUnreadEventActivity().map { it.calendarId }
                readMarkerRepository.putActivityReadMarker(calendarIdsWithUnreadActivity)
                loadLatestActivities()
            }
            // The media read markers go through putMediaContentReadMarkerUseCase rather than the
            // repository call used for events.
            if (activityTab == Tab.Album && readMarkers.getWithUnreadMediaContentActivity().isNotEmpty()) {
                val calendarIdsWithUnreadActivity =
                    readMarkers.getWithUnreadMediaContentActivity().map { it.calendarId }
                putMediaContentReadMarkerUseCase(calendarIdsWithUnreadActivity)
                loadLatestActivities()
            }
            // showNewBadges is rebuilt on every emission, so a badge disappears as soon as its tab
            // is opened or its unread markers are gone.
            setState {
                copy(showNewBadges = buildSet {
                    if (readMarkers.getWithUnreadEventActivity().isNotEmpty() && activityTab != Tab.Events) {
                        add(Tab.Events)
                    }
                    if (readMarkers.getWithUnreadMediaContentActivity().isNotEmpty() && activityTab != Tab.Album) {
                        add(Tab.Album)
                    }
                })
            }
        }

    /**
     * Default arguments are evaluated at the call, before the coroutine starts. With no calendar
     * id set, requireNotNull throws right there. With tab null, the tab open at that moment is
     * used: calling with no arguments while Album is open emits ReloadArgs(current id, Album).
     */
    fun loadLatestActivities(calendarId: Long = requireNotNull(calendarDisplayState.calendarId), tab: Tab? = null) {
        viewModelScope.launch {
            val state = awaitState()
            val reloadTypes = tab ?: state.currentTab
            reloadFlow.emit(ReloadArgs(calendarId, reloadTypes))
        }
    }

    /**
     * Nothing happens until the returned flow is collected. The user list is recomputed whenever
     * the calendar's users change or the time flow emits, so the active flags and time-ago labels
     * move forward with the clock.
     */
    fun loadFootprintUsers(): Flow<Unit> = calendarUsersFlow(calendarDisplayState.calendarIdFlow)
        .combine(currentTimeProvider.getFlow(1.minutes), ::Pair)
        .map { (users, now) ->
            val userId = localUserRepository.getUserDomainModel()?.id
            // Users seen within the last five minutes count as active.
            val activeThreshold = now.minusMillis(5.minutes.inWholeMilliseconds)
            // A calendar with fewer than two users yields an empty list, so a single member sees
            // no footprints. The comparison is strict: a user last seen exactly five minutes ago
            // is not active.
            val footprintUsers = users.takeIf { it.size > 1 }
                ?.sortedWith(LastAccessedComparator())
                ?.map { user ->
                    // The local user's own entry counts as accessed now.
                    val lastAccessedAt = if (user.id == userId) now else user.lastAccessedAt
                    FootprintUser(
                        user.calendarId,
                        user.id,
                        user.name,
                        user.profileIconImageUri?.getThumbnailUrl(),
                        lastAccessedAt > activeThreshold,
                        lastAccessedAt.toTimeAgoFormat(application, now),
                    )
                } ?: emptyList()
            setState { copy(footprintUsers = footprintUsers) }
        }

    fun onReactionPopupOpened() {
        eventLogger.logEvent(AnalyticsEvent.ReactionPaletteShow(AnalyticsEvent.ReactionPaletteShow.ReactionPaletteReferer.ActivityFeed))
    }

    /**
     * The second argument is true only when the displayed calendar id is -20, whatever calendar
     * the activity itself belongs to.
     */
    fun openEvent(context: Context, eventActivity: LatestActivities.Event) {
        viewModelScope.launch {
            openEvent.openEvent(
                context,
                calendarDisplayState.calendarId == -20L,
                eventActivity.calendarId,
                eventActivity.id,
                eventActivity.startAt,
                eventActivity.category,
                eventActivity.type
            )
        }
    }

    /**
     * Preview items are passed only when every media item of the album is loaded. With
     * mediaContentCount 12 and 4 loaded items, an empty list is sent. With 4 of 4 loaded, all four
     * are mapped.
     */
    fun openPreview(
        context: Context,
        albumActivity: LatestActivities.Album,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        launcher.launch(
            MediaContentActivityPreviewActivity.createIntent(
                context,
                albumActivity.calendarId,
                albumActivity.uuid,
                if (albumActivity.mediaContentCount > albumActivity.mediaContents.size) {
                    listOf()
                } else {
                    albumActivity.mediaContents.toMediaPreviewItemData()
                }
            )
        )
    }

    suspend fun openProfile(context: Context, footprintUser: FootprintUser) {
        openProfile.openProfile(context, footprintUser.calendarId, footprintUser.id)
    }

    /**
     * The unique work name comes from the activity id and the reaction. With
     * ExistingWorkPolicy.REPLACE, toggling the same reaction again before the work runs replaces
     * the pending request, so only the last selected state is sent. The work waits for a connected
     * network, and retries back off linearly from ten seconds.
     */
    fun reactionSelect(reaction: ReactionContent, activity: LatestActivity, selected: Boolean) {
        val workerName = UpdateReactionWorker.workerName(activity.activityId, reaction)
        val request = OneTimeWorkRequestBuilder<UpdateReactionWorker>()
            .apply {
                // The cleanup tag is added only when WORKER_TAG is not null.
                WorkerCleaner.WORKER_TAG?.let { addTag(it) }
            }
            .setInputData(
                UpdateReactionWorker.createParam(
                    activity, reaction, selected,
                    referer = AnalyticsEvent.ReactionPaletteSubmit.ReactionReferer.ActivityFeed
                )
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> ${workerName}")
        workManager.enqueueUniqueWork(
            workerName,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    /**
     * SharedFlow does not drop equal values, so two identical reloads in a row still start two
     * loads. Because of the replay, a late subscriber gets the most recent request.
     */
    private data class ReloadArgs(
        val calendarId: Long,
        val tab: Tab,
    )

    /**
     * Dagger builds the view model with the initial State supplied at creation; the companion
     * delegates Mavericks' factory lookup to the Hilt-based factory.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<ActivitiesViewModel, State> {
        override fun create(state: State): ActivitiesViewModel
    }

    companion object : MavericksViewModelFactory<ActivitiesViewModel, State> by hiltMavericksViewModelFactory()

    /**
     * Each call stores the current epoch millis, so repeated requests normally produce different
     * values the UI can react to.
     */
    fun scrollTop() {
        val now = currentTimeProvider.get().toEpochMilli()
        setState { copy(scrollTop = now) }
    }

    /**
     * Changing currentTab triggers the tab collector in init, which loads the new tab, and also
     * updates unreadReadMarkersFlow while it is collected.
     */
    fun selectTab(tab: Tab) {
        setState { copy(currentTab = tab) }
    }

}
