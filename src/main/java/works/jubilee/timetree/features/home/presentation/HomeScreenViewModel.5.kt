/*
 * Backs the home screen with a Mavericks view model: public methods change HomeScreenState through
 * setState copies, and analytics helpers read that state to choose which AnalyticsEvent to log for
 * the current tab, view type and calendar. Calendar display logging takes two passes. The first
 * pass sets isLoggingDisplayEvent and waits for the next fragment resume, then the second pass
 * logs. App foreground state from OnAppForegroundTracker gates two flows: one can show a reaction
 * tutorial on the Activities tab, and the other queues a WorkManager job for calendars with unread
 * read markers. Work passed to asyncOperation is refused while an earlier operation is still
 * Loading.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import timber.log.Timber
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.dialogmanager.DialogManager
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.features.home.usecase.GetNorroTiaNewIconDisplayState
import works.jubilee.timetree.features.home.worker.UpdateCalendarReadMarkerWorker

/**
 * initialState is assisted and is supplied by Mavericks through the companion factory; every other
 * dependency is injected.
 */
class HomeScreenViewModel @AssistedInject constructor(
    @Assisted initialState: HomeScreenState,
    private val eventLogger: EventLogger,
    private val calendarDisplayState: CalendarState,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val getNewActivities: GetNewActivities,
    private val localeManager: LocaleManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
    private val onAppForegroundTracker: OnAppForegroundTracker,
    private val currentTimeProvider: DateTimeProvider,
    private val readMarkerRepository: ReadMarkerRepository,
    private val getNorroTiaNewIconDisplayState: GetNorroTiaNewIconDisplayState,
    private val workManager: WorkManager,
) : MavericksViewModel<HomeScreenState>(initialState) {

    /**
     * Shared by reactionTutorialFlow and unreadReadMarkerFlow; as a StateFlow it always holds a
     * current value, so combine and map get a foreground value as soon as collection starts.
     */
    private val isForegroundFlow: StateFlow<Boolean> = onAppForegroundTracker.observeAsStateFlow()

    /**
     * Reads the instant from the injected DateTimeProvider rather than the system clock.
     */
    internal fun currentTimeMillis(): Long = currentTimeProvider.get().toEpochMilli()

    private fun hasSameDisplayedCalendarIds(
        old: HomeCalendarModel,
        new: HomeCalendarModel
    ): Boolean {
        // Only the displayed id collections are compared, so models that differ in any other field
        // still count as equal.
        return old.displayedCalendarIds == new.displayedCalendarIds
    }

    private fun isOvenDialogPair(
        old: Pair<HomeCalendarModel, DialogManager.DialogState>,
        new: Pair<HomeCalendarModel, DialogManager.DialogState>
    ): Boolean {
        val oldDialogState = old.second
        val newCalendar = new.first
        val newDialogState = new.second
        // True only for a Processing-to-Completed transition where both dialog states list the new
        // calendar's id in ovenCalendarIds; the old calendar is never consulted. Example: old
        // Processing [5], new Completed [5], new id 5 gives true; new still Processing gives
        // false.
        return oldDialogState is DialogManager.DialogState.ProcessingState
                && oldDialogState.calendar.ovenCalendarIds.contains(newCalendar.id)
                && (newDialogState is DialogManager.DialogState.CompletedState && newDialogState.calendar.ovenCalendarIds.contains(
            newCalendar.id
        ))
    }

    private fun logCalendarDisplayEvent(
        fragmentManager: FragmentManager,
        calendarId: Long,
        state: HomeScreenState,
        isShowCyraNix: Boolean,
        isLoggingDisplayEvent: Boolean
    ) {
        // An open drawer stops both logging and the deferred callback, and the flag stays
        // unchanged.
        if (navigationDrawerStateFlow.isOpen) return

        val currentTab = state.currentTab
        val calendarType = state.calendarType
        // -20 stands for all calendars shown together
        val isMultipleCalendar = calendarId == -20L

        // -30 returns before the flag is touched, so nothing is logged and nothing is deferred.
        if (calendarId == -30L) return

        // First pass. The deferred call reuses the state snapshot passed in now, so the tab and
        // view type logged are the ones from this call, not the ones current when the fragment
        // resumes.
        if (!isLoggingDisplayEvent) {
            setLoggingDisplayEvent(true)
            // log once the screen is actually shown
            fragmentManager.registerDailyListener {
                // Passing true makes the re-entry skip this branch and log at once.
                logCalendarDisplayEvent(
                    fragmentManager,
                    calendarId,
                    state,
                    isShowCyraNix,
                    true
                )
            }
            return
        }

        // Analytics gets 0 for the combined view: -20 becomes 0, while 42 stays 42.
        val calendarIdValue =
            if (isMultipleCalendar) 0L else calendarId

        // Each branch maps isMultipleCalendar to the event's All or Timetree type; only the
        // Monthly and ActivityFeed events also carry the calendar id.
        when (currentTab) {
            HomeTab.Calendar -> when (calendarType) {
                CalendarViewType.Monthly -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarMonthly.MonthlyType.All
                    } else {
                        AnalyticsEvent.CalendarMonthly.MonthlyType.Timetree
                    }
                    // Monthly is the only event that also records isShowCyraNix.
                    eventLogger.logEvent(
                        AnalyticsEvent.CalendarMonthly(
                            type,
                            isShowCyraNix,
                            calendarIdValue
                        )
                    )
                }

                CalendarViewType.Weekly -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarWeekly.CalendarWeeklyType.All
                    } else {
                        AnalyticsEvent.CalendarWeekly.CalendarWeeklyType.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarWeekly(type = type))
                }

                CalendarViewType.Summary -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarSummary.CalendarSummaryType.All
                    } else {
                        AnalyticsEvent.CalendarSummary.CalendarSummaryType.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarSummary(type = type))
                }

                CalendarViewType.Vertical1 -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarVertical1.CalendarVertical1Type.All
                    } else {
                        AnalyticsEvent.CalendarVertical1.CalendarVertical1Type.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarVertical1(type = type))
                }

                CalendarViewType.Vertical3 -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarVertical3.CalendarVertical3Type.All
                    } else {
                        AnalyticsEvent.CalendarVertical3.CalendarVertical3Type.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarVertical3(type = type))
                }

                else -> Unit
            }

            HomeTab.Memo -> {
                val type = if (isMultipleCalendar) {
                    AnalyticsEvent.CalendarMemo.MemoType.All
                } else {
                    AnalyticsEvent.CalendarMemo.MemoType.Timetree
                }
                eventLogger.logEvent(AnalyticsEvent.CalendarMemo(type = type))
            }

            HomeTab.Activities -> {
                val type = if (isMultipleCalendar) {
                    AnalyticsEvent.ActivityFeed.ActivityFeedType.All
                } else {
                    AnalyticsEvent.ActivityFeed.ActivityFeedType.Timetree
                }
                eventLogger.logEvent(
                    AnalyticsEvent.ActivityFeed(
                        state.activityFeedReferer,
                        type,
                        calendarIdValue
                    )
                )
                // After a feed display is logged, the referer resets to Tab, so a referer set
                // elsewhere applies to one logged event only.
                setActivityFeedReferer(AnalyticsEvent.ActivityFeed.ActivityFeedReferer.Tab)
            }

            // Settings and More log the same CalendarSettings event.
            HomeTab.Settings, HomeTab.More -> {
                val type = if (isMultipleCalendar) {
                    AnalyticsEvent.CalendarSettings.CalendarSettingsType.All
                } else {
                    AnalyticsEvent.CalendarSettings.CalendarSettingsType.Timetree
                }
                eventLogger.logEvent(AnalyticsEvent.CalendarSettings(type = type))
            }

            else -> Unit
        }
    }

    private fun logNewActivityToastShow(calendarId: Long, activities: GetNewActivities.NewActivities) {
        // Only Footprint and Reactions map to a toast type; any other value returns without
        // logging.
        val type = when (activities) {
            is GetNewActivities.NewActivities.Footprint -> AnalyticsEvent.MonthlyNewActivityToastShow.ToastType.Footprint
            is GetNewActivities.NewActivities.Reactions -> AnalyticsEvent.MonthlyNewActivityToastShow.ToastType.Reaction
            else -> null
        } ?: return

        // Same -20 to 0 mapping as the display events.
        val calendarIdValue = if (calendarId == -20L) {
            0L
        } else {
            calendarId
        }
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyNewActivityToastShow(
                type,
                calendarIdValue
            )
        )
    }

    /**
     * Takes the toast type from state.newActivities rather than a parameter, and it logs nothing
     * when the activities are of another kind.
     */
    fun logNewActivityToastTap() = withState { state ->
        val type = when (val newActivities = state.newActivities) {
            is GetNewActivities.NewActivities.Footprint -> AnalyticsEvent.MonthlyNewActivityToastTap.ToastType.Footprint
            is GetNewActivities.NewActivities.Reactions -> AnalyticsEvent.MonthlyNewActivityToastTap.ToastType.Reaction
            else -> null
        } ?: return@withState
        val calendar = state.calendar
        val calendarId = when {
            // A null calendar makes the when yield null, and the elvis below then returns without
            // logging.
            calendar?.id == -20L -> 0L
            else -> calendar?.id
        } ?: return@withState
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyNewActivityToastTap(
                type,
                calendarId
            )
        )
    }

    private fun FragmentManager.registerDailyListener(block: () -> Unit) {
        // One-shot: on the first fragment resume in this manager the callback unregisters itself
        // and then runs block, so block runs once. The false argument leaves out fragments in
        // child managers.
        registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                unregisterFragmentLifecycleCallbacks(this)
                block()
            }
        }, false)
    }

    /**
     * Shows the tutorial at most once across launches, because the persisted reactionSurveyShown
     * flag is set before the state change. It also requires a resumed Activities view, a Japanese
     * locale and a tutorial that is not already showing.
     */
    private fun maybeShowReactionTutorial(isResumed: Boolean) = withState { currentState ->
        if (isResumed
            && !reactionLocalDataSource.reactionSurveyShown
            && localeManager.isLanguageJp
            && !currentState.showReactionTutorial
        ) {
            reactionLocalDataSource.reactionSurveyShown = true
            setState { copy(showReactionTutorial = true) }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun reactionTutorialFlow(): Flow<Unit> {
        // transformLatest cancels the inner foreground collection whenever the tab changes, so
        // only the latest tab is paired with foreground state. Example: switching to Activities
        // while in the foreground emits true, and going to the background then emits false. The
        // Unit result matters less than the side effect in the last map.
        return stateFlow
            .map { it.currentTab }
            .distinctUntilChanged()
            .transformLatest { tab ->
                emitAll(isForegroundFlow.map { isForeground -> isForeground && tab == HomeTab.Activities })
            }
            .map { maybeShowReactionTutorial(it) }
    }

    private fun isSameTabAndCalendarType(
        old: HomeScreenState,
        new: HomeScreenState
    ): Boolean {
        // calendarId and all other fields are ignored.
        return old.currentTab == new.currentTab
                && old.calendarType == new.calendarType
    }

    private fun HomeScreenState.withCalendarId(calendarId: Long): HomeScreenState {
        return copy(calendarId = calendarId)
    }

    /**
     * When the group calendar is official, the tab is written to cyraNixTab and
     * currentTab keeps its old value. Opening the store tab in that mode marks the public badge as
     * shown.
     */
    fun onTabStateChanged(tab: HomeTab) = withState {
        // The mode comes from the shared CalendarState's group calendar, not from this view
        // model's state.
        val calendar = calendarDisplayState.groupCalendar
        val isShowCyraNix = calendar?.isCyraNix == true
        if (isShowCyraNix) {
            if (tab == HomeTab.NorroTiaStore) {
                // The badge update is launched in viewModelScope and not awaited, so the tab
                // change below proceeds without waiting for it.
                viewModelScope.launch {
                    getNorroTiaNewIconDisplayState.setShownPublicBadge()
                }
            }
            setState {
                copy(cyraNixTab = tab)
            }
        } else {
            setState {
                copy(currentTab = tab)
            }
        }
    }

    fun setSelectedDate(date: LocalDate) = setState { withSelectedDate(date) }

    private fun HomeScreenState.withSelectedDate(date: LocalDate): HomeScreenState {
        return copy(selectedDate = date)
    }

    /**
     * Does nothing when state has no calendar. The view type is stored per calendar id in
     * CalendarState, and a CalendarFormat event is logged only when the type has a logTypeValue.
     */
    fun changeCalendarType(calendarType: CalendarViewType) = withState { state ->
        state.calendar?.let {
            calendarDisplayState.calendarType.set(it.id, calendarType)
            calendarType.logTypeValue?.let { type ->
                eventLogger.logEvent(
                    AnalyticsEvent.CalendarFormat(
                        type,
                        AnalyticsEvent.CalendarFormat.CalendarFormatReferer.QuickMenu
                    )
                )
            }
        }
    }

    /**
     * A cold flow: nothing is queried or enqueued until the result is collected. It emits unread
     * markers for the displayed calendars only while the app is in the foreground, and each
     * emission enqueues a worker job.
     */
    internal fun unreadReadMarkerFlow(calendar: HomeCalendarModel): Flow<List<ReadMarkerDomainModel>> {
        return readMarkerRepository.getFlowByHasUnreadCalendar(calendar.displayedCalendarIds)
            .combine(isForegroundFlow, ::Pair)
            .filter { (_, isForeground) -> isForeground }
            .map { (readMarkers, _) -> readMarkers }
            .onEach { readMarkers ->
                val inputData = UpdateCalendarReadMarkerWorker.createParams(readMarkers.map { it.calendarId })
                val builder = OneTimeWorkRequest.Builder(UpdateCalendarReadMarkerWorker::class.java)
                // The tag is added only when WORKER_TAG is non-null.
                WorkerCleaner.WORKER_TAG?.let { builder.addTag(it) }
                // The job needs a connected network but not charging; retries back off linearly
                // from 10000 ms.
                val request = builder
                    .setInputData(inputData)
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(
                            NetworkType.CONNECTED
                        )
                            .setRequiresCharging(false).build()
                    )
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        10000,
                        TimeUnit.MILLISECONDS
                    ).build()
                Timber.i("WorkManager : enqueue job -> update:readmarker")
                // Under APPEND_OR_REPLACE a new request is chained after pending work with this
                // unique name, or replaces that chain if it failed or was cancelled.
                workManager.enqueueUniqueWork(
                    "update:readmarker",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    request
                )
            }
    }

    /**
     * Ignored while an earlier operation is Loading. Otherwise execute runs the operation on the
     * default dispatcher and writes its Loading, Success or Fail into asyncOperation.
     */
    fun asyncOperation(operation: suspend () -> Unit) {
        withState { currentState ->
            if (currentState.asyncOperation is Loading) return@withState
            operation.execute(appCoroutineDispatchers.default) { async ->
                copy(asyncOperation = async)
            }
        }
    }

    /**
     * logCalendarDisplayEvent calls this with Tab after logging a feed event.
     */
    fun setActivityFeedReferer(referer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer) {
        setState {
            withFeedReferer(referer)
        }
    }

    private fun HomeScreenState.withFeedReferer(referer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer): HomeScreenState {
        return copy(activityFeedReferer = referer)
    }

    /**
     * logCalendarDisplayEvent sets this to true on its first pass.
     */
    fun setLoggingDisplayEvent(isLoggingDisplayEvent: Boolean) {
        setState {
            withLoggingDisplayEvent(isLoggingDisplayEvent)
        }
    }

    private fun HomeScreenState.withLoggingDisplayEvent(isLogging: Boolean): HomeScreenState {
        return copy(isLoggingDisplayEvent = isLogging)
    }

    private fun HomeScreenState.withActivityResult(
        requestCode: Int?,
        intent: Intent?
    ): HomeScreenState {
        // Request code and intent are replaced together, so passing nulls clears both.
        return copy(activityRequestCode = requestCode, activityIntent = intent)
    }

    /**
     * Mavericks obtains instances through this companion, which delegates to
     * hiltMavericksViewModelFactory.
     */
    companion object : MavericksViewModelFactory<HomeScreenViewModel, HomeScreenState> by hiltMavericksViewModelFactory()
}
