/*
 * Keeps the home screen's Mavericks state: the shown calendar, one active tab per calendar kind,
 * the displayed and selected dates, the view type, tooltip and badge flags and an event reload
 * counter. The init block ties that state to outside sources: a current-calendar use case, the
 * date and view-type flows of the shared calendar display state, and merged event and memorial-day
 * update flows. Screen code calls the public methods to pick tabs, move dates, dismiss tooltips,
 * queue reaction work and open or close the drawer. Several of these methods write to the shared
 * calendar display state rather than to this state. Long-running collectors started by the caller
 * turn state changes into analytics events and public calendar impressions. The companion factory
 * builds the view model through Hilt, taking its initial state from the hosting fragment or
 * activity.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.calendar4.TooltipType
import app.cyranix.PlacedView
import app.user.LocalUserProvider
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.threeten.bp.LocalDate
import app.activities.ReactionEmoji as ReactionContent
import timber.log.Timber
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipComplete
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipRemove
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.worker.UpdateReactionWorker
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarUpdateFlows
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.dialogmanager.DialogManager2
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PostPublicCalendarsImpressionsUseCase
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.home.domain.CalendarIdCallback
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.features.home.usecase.HomeCalendarUseCase
import works.jubilee.timetree.features.home.usecase.IncrementTooltipDisplayUseCase
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.xt.AttendeesByCalendar
import works.jubilee.timetree.xt.LabelIdsByCalendar

/**
 * getCurrentCalendar is a plain constructor parameter, not a property, so only the init block can
 * use it. The other dependencies stay as fields for the methods below. internal fields are
 * reachable from the extension functions at the end of this file and from the rest of the module.
 */
class HomeScreenViewModel @AssistedInject constructor(
    @Assisted initialState: HomeScreenState,
    internal val tooltipManager: TooltipController,
    internal val calendarDisplayState: CalendarState,
    private val getNewActivities: GetNewActivities,
    private val localUserRepository: LocalUserProvider,
    internal val eventLogger: EventLogger,
    private val syncOnCalendarSwitch: CalendarIdCallback,
    private val handleNorroTiaTooltipDisplayCompletion: IncrementTooltipDisplayUseCase,
    internal val navigationDrawerState: NavigationDrawerStateFlow,
    private val dismissCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipRemove,
    private val completeCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipComplete,
    private val workManager: WorkManager,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    internal val norroTiaState: AppRefererState,
    private val postPublicCalendarsImpressionsIfNeededUseCase: PostPublicCalendarsImpressionsUseCase,
    getCurrentCalendar: HomeCalendarUseCase,
    private val dataState: CalendarUpdateFlows,
) : MavericksViewModel<HomeScreenViewModel.HomeScreenState>(initialState) {

    /**
     * Emits each non-null calendar from state, skipping a repeat of an equal one. A state update
     * that leaves calendar unchanged, or sets it to null, emits nothing.
     * postPublicCalendarsImpressions, handleNewActivities and collectCyraNix all start from this
     * flow.
     */
    internal val calendarChangedFlow: Flow<HomeCalendarModel> = stateFlow
        .mapNotNull { it.calendar }
        .distinctUntilChanged()

    /**
     * Starts false and changes only through setForeground. postPublicCalendarsImpressions reads it
     * when each calendar change arrives. A change that arrives while it is false is dropped, and
     * it is not replayed when the value later becomes true.
     */
    private val isForegroundFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // The shown calendar follows the selected group calendar; a failed load keeps the last one.
        getCurrentCalendar().execute { async -> copy(getCalendarAsync = async, calendar = async() ?: calendar) }
        // The dates shown follow the calendar state, which displayedDate() and openCalendarTabWithDate() set.
        viewModelScope.launch {
            // collectLatest drops a pending block if a newer dates value arrives. The one reducer
            // writes both fields, so the displayed and selected dates of one emission land in the
            // same state change.
            calendarDisplayState.calendarDatesFlow.collectLatest {
                setState { copy(displayedDate = it.displayDate, selectedDate = it.selectedDate) }
            }
        }
        // The calendar tab draws the view type that the calendar state keeps for the shown calendar.
        viewModelScope.launch {
            // The flow's value is copied as is, so a null type from it clears calendarType.
            // logCalendarDisplayEvent then logs nothing for the calendar tab.
            calendarDisplayState.calendarTypeFlow.collectLatest { setState { copy(calendarType = it) } }
        }
        // Stored events or memorial days changed (a sync, an edit): the tabs reload their events.
        viewModelScope.launch {
            // Each update from either source is logged, turned into a count, and logged again. The
            // collect writes only a count larger than the current reloadEvents, so a count that is
            // equal or smaller never rewrites or lowers it. Example: with reloadEvents at 3, a
            // count of 3 is ignored and a count of 4 is stored.
            merge(EventUpdateFlow(dataState.updatedEventsFlow), MemorialDayUpdateFlow(dataState.updatedMemorialDaysFlow))
                .onEach { ReloadSourceLogger()(it) }
                .map { ReloadCountLambda(this@HomeScreenViewModel)(it) }
                .onEach { ReloadRequestLogger()(it) }
                .collect { count -> if (awaitState().reloadEvents < count) setState(ReloadEventsUpdate(count)) }
        }
    }

    /**
     * Gives the value after the current counter, read after pending state updates have been
     * applied. reloadEvents starts at -1, so the first result is 0, and with reloadEvents at 4 the
     * result is 5.
     */
    internal suspend fun reloadCount(): Long = awaitState().reloadEvents + 1

    // region models

    interface InitialStateProvider {
        /**
         * The factory calls this on the hosting fragment, or else on the hosting activity, to get
         * the state the view model starts with.
         */
        fun initialState(): HomeScreenState
    }

    /**
     * Parcelable written by hand. writeToParcel and createFromParcel must keep the same order:
     * long, string, string list, attendees, labels. If either side changes alone, every later
     * field is read from the wrong bytes.
     */
    data class SearchParameters(
        val calendarId: Long,
        val searchLogMethod: String?,
        val keywords: List<String>?,
        val attendees: AttendeesByCalendar = AttendeesByCalendar(),
        val labels: LabelIdsByCalendar = LabelIdsByCalendar(),
    ) : Parcelable {
        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(calendarId)
            dest.writeString(searchLogMethod)
            // A null keywords list is written as a length of -1, and createStringArrayList reads
            // that back as null, so null and empty lists stay apart.
            dest.writeStringList(keywords)
            // writeParcelable records the class name before the contents, which is why the reading
            // side passes this class's class loader to readParcelable.
            dest.writeParcelable(attendees, flags)
            dest.writeParcelable(labels, flags)
        }

        /**
         * Naming the companion CREATOR gives SearchParameters the static CREATOR field that
         * Android looks up when it rebuilds the object from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<SearchParameters> {
            override fun createFromParcel(parcel: Parcel): SearchParameters {
                return SearchParameters(
                    calendarId = parcel.readLong(),
                    searchLogMethod = parcel.readString(),
                    keywords = parcel.createStringArrayList(),
                    attendees = parcel.readParcelable<AttendeesByCalendar>(SearchParameters::class.java.classLoader)!!,
                    labels = parcel.readParcelable<LabelIdsByCalendar>(SearchParameters::class.java.classLoader)!!,
                )
            }

            /**
             * Android uses this to size arrays of parcels; the slots start as null.
             */
            override fun newArray(size: Int): Array<SearchParameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ScreenSource(
        val source: String,
    )

    class SourceArgs(val source: String)

    /** What asked the home screen to reload its events. */
    data class ReloadEvent(val source: String)

    @Parcelize
    data class Args(
        val openDailyAt: LocalDate? = null,
        val openTab: HomeTab? = null,
        val activityFeedReferer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer? = null,
        val norroTiaMonthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer? = null,
        val norroTiaDetailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer? = null,
        val openAsSearchResults: SearchParameters? = null,
    ) : Parcelable

    /**
     * Mavericks expects its state to be an immutable data class. Every field is a val, so a change
     * means copying the state with new values. The Async fields begin as Uninitialized, which
     * keeps them apart from Loading, Success and Fail. isLoggingDisplayEvent is the only flag that
     * starts as true. newActivities starts as NoActivity. The three referer fields start at Tab,
     * Appstart and Tab. The caller must give displayedDate, which has no default value.
     *
     * As a data class, equality compares every field; pendingActivityResult is an Intent, which
     * does not override equals, so it compares by reference and a new Intent with the same
     * contents still counts as a change.
     */
    data class HomeScreenState(
        @PersistState val currentAllOrSingleCalendarTab: HomeTab = HomeTab.Calendar,
        @PersistState val currentNorroTiaTab: HomeTab = HomeTab.Calendar,
        @PersistState val calendar: HomeCalendarModel? = null,
        @PersistState val displayedDate: LocalDate,
        @PersistState val calendarType: CalendarViewType? = null,
        @PersistState val selectedDate: LocalDate? = null,
        @PersistState val scrollToTop: Long = 0L,
        @PersistState val displayDateSetTS: Long = 0L,
        @PersistState val isPremium: Boolean = false,
        val pendingResultCode: Int? = null,
        val pendingActivityResult: Intent? = null,
        val showActivitiesBadge: Boolean = false,
        val showGlobalMenuBadge: Boolean = false,
        val showCloseButton: Boolean = false,
        val showNorroTiaTooltip: Boolean = false,
        val showAlbumBadge: Boolean = false,
        val isInviteTooltipVisible: Boolean = false,
        val isEventCompletionEnabled: Boolean = false,
        val isCreateEventFromTemplateVisible: Boolean = false,
        val isReturnToTodayTooltipVisible: Boolean = false,
        val isShowWellaLorTooltipVisible: Boolean = false,
        val isCalendarDisplaySettingsTooltipVisible: Boolean = false,
        val isMemoButtonMovedTooltipVisible: Boolean = false,
        val isAlbumOnboardingTooltipVisible: Boolean = false,
        val getCalendarAsync: Async<HomeCalendarModel> = Uninitialized,
        val eventOperation: Async<Unit> = Uninitialized,
        val eventsNeedsReload: Boolean = false,
        val asyncOperation: Async<Unit> = Uninitialized,
        val reloadEvents: Long = -1L,
        val newActivities: GetNewActivities.ActivityResult2 = GetNewActivities.ActivityResult2.NoActivity,
        val isNewActivitiesToastVisible: Boolean = false,
        val showReactionSurvey: Boolean = false,
        val showReactionTutorial: Boolean = false,
        val membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
        val userSetting: Async<UserSettingDomainModel> = Uninitialized,
        val isLoggingDisplayEvent: Boolean = true,
        val activityFeedReferer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer = AnalyticsEvent.ActivityFeed.ActivityFeedReferer.Tab,
        val norroTiaMonthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer = AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Appstart,
        val norroTiaDetailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer = AnalyticsEvent.NorroTiaDetailShow.Referer.Tab,
    ) : MavericksState {
        // This is declared in the class body, not the constructor, so it is computed on each read
        // and plays no part in equals, copy or @PersistState.
        private val isCyraNix: Boolean
            get() = calendar is HomeCalendarModel.CyraNix

        // Each kind of calendar keeps its own tab, so the choice made in one survives switching to
        // the other. The result depends on isCyraNix at read time, so changing calendar
        // changes this value without writing either tab field.
        val currentTab: HomeTab
            get() = if (isCyraNix) {
                // Writes meant for official calendars belong in currentNorroTiaTab.
                currentNorroTiaTab
            } else {
                // All calendars and single calendars share this one tab field.
                currentAllOrSingleCalendarTab
            }

        // Gives the result code and Intent that setPendingResult stored together as one pair;
        // either side may be null.
        val pendingResult: Pair<Int?, Intent?>
            get() = pendingResultCode to pendingActivityResult
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<HomeScreenViewModel, HomeScreenState> {
        override fun create(
            state: HomeScreenState,
        ): HomeScreenViewModel
    }

    /**
     * Mavericks reaches this companion because it implements MavericksViewModelFactory. Both
     * overrides only forward to the Hilt-backed delegate below.
     */
    companion object HomeScreenViewModelFactory : MavericksViewModelFactory<HomeScreenViewModel, HomeScreenState> {
        private val delegate: MavericksViewModelFactory<HomeScreenViewModel, HomeScreenState> =
            HiltMavericksViewModelFactory(HomeScreenViewModel::class.java) {
                // This is null when the view model's context is an activity context rather than a
                // fragment one, so the lookup goes straight to the activity.
                val mavericksFragment: Fragment? = (this as? FragmentViewModelContext)?.fragment
                // The hosting fragment provides the initial state; otherwise the hosting activity does.
                val provider = (mavericksFragment as? InitialStateProvider)
                    ?: (activity as? InitialStateProvider)
                // If neither host implements InitialStateProvider, provider is null and the lambda
                // yields null instead of a state.
                provider?.initialState()
            }

        override fun create(
            viewModelContext: ViewModelContext,
            state: HomeScreenState,
        ): HomeScreenViewModel? {
            // The Hilt delegate creates the instance, passing the state through the
            // AssistedFactory.
            return delegate.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): HomeScreenState? {
            // The result is whatever the lambda above yields: the host's initial state, or null.
            return delegate.initialState(viewModelContext)
        }
    }

    /**
     * A suspend function type in interface form. asyncOperation takes an object whose invoke does
     * the work and ignores the value it returns.
     */
    interface SuspendInvoker : suspend () -> Any?

    // endregion

    fun setForeground(value: Boolean) {
        /**
         * Call with true when the screen becomes visible; impressions stay off until then.
         */
        isForegroundFlow.value = value
    }

    fun isForeground(): Boolean = isForegroundFlow.value

    /**
     * withState reads the state before deciding. If the earlier operation is still Loading, this
     * one is dropped rather than queued, so asyncOperation tracks at most one running operation at
     * a time.
     */
    fun asyncOperation(operation: SuspendInvoker) {
        withState { currentState ->
            if (currentState.asyncOperation is Loading) return@withState
            // The wrapper turns any return value into Unit. execute sets Loading first, then
            // Success(Unit), or Fail if the operation throws. The work runs on
            // Dispatchers.Default.
            suspend { operation(); Unit }.execute(Dispatchers.Default) { async ->
                copy(asyncOperation = async)
            }
        }
    }

    /**
     * The value stays only until the next activity-feed display is logged; logCalendarDisplayEvent
     * then resets it to Tab.
     */
    fun setActivityFeedReferer(referer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer) {
        setState { copy(activityFeedReferer = referer) }
    }

    /**
     * This writes to the shared norroTiaState. HomeScreenState's norroTiaMonthlyOpenReferer field
     * is not changed here.
     */
    fun setNorroTiaMonthlyOpenReferer(referer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer) {
        norroTiaState.monthlyOpenReferer = referer
    }

    /**
     * Passing false makes the next display log wait for a fragment resume; see
     * logCalendarDisplayEvent.
     */
    fun setLoggingDisplayEvent(isLoggingDisplayEvent: Boolean) {
        setState { copy(isLoggingDisplayEvent = isLoggingDisplayEvent) }
    }

    /**
     * Both values are written in one reducer, so pendingResult never pairs a code with an Intent
     * from another call.
     */
    fun setPendingResult(resultCode: Int?, intent: Intent?) {
        setState { copy(pendingResultCode = resultCode, pendingActivityResult = intent) }
    }

    /**
     * Tabs whose embeddedView is false are ignored and no state changes. The calendar kind is
     * checked inside the reducer, so the tab goes to the field for the calendar that is current
     * when the update runs.
     */
    fun selectTab(tab: HomeTab) {
        if (tab.embeddedView) {
            setState {
                if (calendar is HomeCalendarModel.CyraNix) {
                    copy(currentNorroTiaTab = tab)
                } else {
                    copy(currentAllOrSingleCalendarTab = tab)
                }
            }
        }
    }

    /**
     * Only this state is changed. The calendar display state is left alone, so the next emission
     * of calendarDatesFlow overwrites this value.
     */
    fun selectedDate(selectedDate: LocalDate?) {
        setState { copy(selectedDate = selectedDate) }
    }

    /**
     * The value is a counter rather than a flag, so every call is a new state value that observers
     * can react to. Example: 0 becomes 1, then 2, with no reset needed.
     */
    fun scrollToTop() {
        setState { copy(scrollToTop = scrollToTop + 1) }
    }

    /**
     * A cold flow: nothing is posted until a caller collects it. Each calendar change seen while
     * in the foreground emits one Unit. Only the ids -30 and -20 post impressions; any other id
     * passes through without a post.
     */
    fun postPublicCalendarsImpressions(): Flow<Unit> =
        calendarChangedFlow
            .map { it.id }
            .filter { isForegroundFlow.value }
            .onEach { calendarId ->
                when (calendarId) {
                    // official calendar shown in the monthly view
                    -30L -> postPublicCalendarsImpressionsIfNeededUseCase(
                        listOf(calendarDisplayState.cyraNixId),
                        PlacedView.PUBCAL_MONTHLY,
                    )
                    // merged view of all calendars
                    -20L -> {
                        // Only the first list emitted is used. If the flow ends without emitting,
                        // an empty list is posted instead.
                        val cyraNixIds = flowMergedCyraNixIdsUseCase().firstOrNull() ?: emptyList()
                        postPublicCalendarsImpressionsIfNeededUseCase(cyraNixIds, PlacedView.ALL_CALENDARS)
                    }
                }
            }
            .map { }

    /**
     * The work name is built from the activity id and the reaction, so repeated taps on the same
     * reaction of the same activity map to one unique work entry.
     */
    fun reactionSelect(reaction: ReactionContent, activity: LatestActivity, selected: Boolean) {
        val workerName = UpdateReactionWorker.workerName(activity.activityId, reaction)
        val inputData = UpdateReactionWorker.createParam(
            activity,
            reaction,
            selected,
            AnalyticsEvent.ReactionPaletteSubmit.ReactionReferer.BottomSheet,
        )
        // Every reaction request carries the WorkerCleaner tag, so tag-based queries or
        // cancellations reach it.
        val workerTag = WorkerCleaner.WORKER_TAG
        val builder = OneTimeWorkRequest.Builder(UpdateReactionWorker::class.java)
        builder.addTag(workerTag)
        // The work waits for any connected network; charging is not required. Retries back off
        // linearly from 10 s, so the waits are 10 s, 20 s, 30 s and so on.
        val request = builder.setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $workerName")
        // REPLACE cancels any queued or running work with the same name before adding this one, so
        // only the latest toggle is sent. Example: select then deselect quickly, and only the
        // deselect request remains.
        workManager.enqueueUniqueWork(workerName, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * The caller starts this once per view and passes the owner whose lifecycle bounds the
     * collection; the fragment manager is used for deferred logging.
     */
    fun registerForLogging(lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager) {
        // Only a tab or view type change reaches the logging, so unrelated state updates don't
        // log again.
        val loggingStateFlow = stateFlow.distinctUntilChanged { old, current -> isSameTabAndCalendarType(old, current) }
        // combine emits when either side emits, once both have emitted, so switching group
        // calendars logs again even with an unchanged tab and type. transformLatest with one emit
        // acts as a map to the calendar id and whether it is an official calendar.
        combine(
            calendarDisplayState.groupCalendarFlow.transformLatest { groupCalendar ->
                emit(groupCalendar.calendarId to groupCalendar.isCyraNix)
            },
            loggingStateFlow,
        ) { (calendarId, isShowCyraNix), state ->
            Triple(calendarId, isShowCyraNix, state)
        }.collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED) { (calendarId, isShowCyraNix, state) ->
            logCalendarDisplayEvent(fragmentManager, calendarId, state, isShowCyraNix, state.isLoggingDisplayEvent)
        }
    }

    /**
     * Returning true makes distinctUntilChanged drop the new state. currentTab depends on the
     * calendar kind, so moving between official and other calendars can count as a change even if
     * neither tab field was written.
     */
    private fun isSameTabAndCalendarType(
        old: HomeScreenState,
        new: HomeScreenState
    ): Boolean {
        return old.currentTab == new.currentTab &&
            old.calendarType == new.calendarType
    }

    /**
     * Checks run in this order: drawer open, id -30, deferral flag, then one event chosen by tab
     * and view type. Any early return logs nothing.
     */
    private fun logCalendarDisplayEvent(
        fragmentManager: FragmentManager,
        calendarId: Long,
        state: HomeScreenState,
        isShowCyraNix: Boolean,
        isLoggingDisplayEvent: Boolean
    ) {
        // The display is skipped outright while the drawer is open; it is neither deferred nor
        // retried when the drawer closes.
        if (navigationDrawerState.isOpen()) return

        val currentTab = state.currentTab
        val calendarType = state.calendarType
        // -20 stands for all calendars shown together
        val isMultipleCalendar = calendarId == -20L

        // This return comes before the flag check, so for this id isLoggingDisplayEvent stays
        // false and is left for a later display.
        if (calendarId == -30L) return

        // The flag is set back to true now. The call is then repeated on the next fragment resume
        // with true passed explicitly, so that call logs instead of deferring again. It logs the
        // state captured now, not the state at resume time.
        if (!isLoggingDisplayEvent) {
            setLoggingDisplayEvent(true)
            // log once the screen is actually shown
            fragmentManager.registerDailyListener {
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

        // Analytics get 0 for id -20; any other id is sent as is, so 123 stays 123.
        val calendarIdValue =
            if (isMultipleCalendar) 0L else calendarId

        // Tabs not listed below log nothing.
        when (currentTab) {
            // A null calendarType, or any view type other than these five, logs nothing.
            HomeTab.Calendar -> when (calendarType) {
                // Of the calendar tab events, only the monthly one also carries isShowCyraNix and
                // the calendar id.
                CalendarViewType.MONTHLY -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarMonthly.MonthlyType.All
                    } else {
                        AnalyticsEvent.CalendarMonthly.MonthlyType.Timetree
                    }
                    eventLogger.logEvent(
                        AnalyticsEvent.CalendarMonthly(
                            type,
                            isShowCyraNix,
                            calendarIdValue
                        )
                    )
                }

                CalendarViewType.WEEKLY -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarWeekly.CalendarWeeklyType.All
                    } else {
                        AnalyticsEvent.CalendarWeekly.CalendarWeeklyType.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarWeekly(type = type))
                }

                CalendarViewType.SUMMARY -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarSummary.CalendarSummaryType.All
                    } else {
                        AnalyticsEvent.CalendarSummary.CalendarSummaryType.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarSummary(type = type))
                }

                CalendarViewType.VERTICAL_1D -> {
                    val type = if (isMultipleCalendar) {
                        AnalyticsEvent.CalendarVertical1.CalendarVertical1Type.All
                    } else {
                        AnalyticsEvent.CalendarVertical1.CalendarVertical1Type.Timetree
                    }
                    eventLogger.logEvent(AnalyticsEvent.CalendarVertical1(type = type))
                }

                CalendarViewType.VERTICAL_3D -> {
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
                // This happens after logging, so only the first feed display after
                // setActivityFeedReferer carries the custom referer. The reset changes neither tab
                // nor view type, so it does not pass loggingStateFlow and logs nothing by itself.
                setActivityFeedReferer(AnalyticsEvent.ActivityFeed.ActivityFeedReferer.Tab)
            }

            // Settings and More share the one settings event.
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

    /**
     * Runs the block once, on the first resume of any fragment in this manager. The false argument
     * leaves out child fragment managers. The callback removes itself before running the block, so
     * each deferred log registers and uses its own callback.
     */
    private fun FragmentManager.registerDailyListener(block: () -> Unit) {
        registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                unregisterFragmentLifecycleCallbacks(this)
                block()
            }
        }, false)
    }

    /**
     * The three tooltips are removed at once, before the drawer closes. Closing runs in the
     * caller's scope, so it is cancelled with that scope.
     */
    fun closeDrawer(uiScope: CoroutineScope) {
        tooltipManager.removeShowing(TooltipType.MY_SCHEDULE)
        tooltipManager.removeShowing(TooltipType.ACCOUNT_REGIST)
        tooltipManager.removeShowing(TooltipType.CALENDAR_ITEM)
        uiScope.launch {
            navigationDrawerState.close()
        }
    }

    fun completeCalendarDisplaySettingsTooltip() {
        completeCalendarDisplaySettingsTooltip.invoke()
    }

    /**
     * removeShowing hides the tooltip now, and complete is called after it for the same type; the
     * other dismiss methods follow the same two steps.
     */
    fun dismissAlbumOnboardingTooltip() {
        val type = TooltipType.ALBUM_ONBOARDING
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissCalendarDisplaySettingsTooltip() {
        dismissCalendarDisplaySettingsTooltip.invoke()
    }

    fun dismissCreateEventFromTemplateTooltip() {
        val type = TooltipType.CREATE_EVENT_FROM_TEMPLATE
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissInviteTooltip() {
        val type = TooltipType.MEMBER_INVITE
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissMemoButtonMovedTooltip() {
        val type = TooltipType.MEMO_BUTTON_MOVED
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    /**
     * newActivities is left as it was, so logNewActivityToastTap still reads the last result after
     * the toast is hidden.
     */
    fun dismissNotificationPopup() {
        setState { copy(isNewActivitiesToastVisible = false) }
    }

    /**
     * The completion use case runs first. If it throws, the tooltip is not completed.
     */
    fun dismissNorroTiaTooltip() {
        // This runs in viewModelScope, so clearing the view model cancels it. If that happens
        // before the use case returns, the tooltip is not completed.
        viewModelScope.launch {
            handleNorroTiaTooltipDisplayCompletion()
            tooltipManager.complete(TooltipType.SWITCH_PUBLIC_CALENDAR_TOOLBAR)
        }
    }

    /**
     * Unlike the other tooltip dismiss methods, this one calls removeShowing only and does not
     * call complete.
     */
    fun dismissReturnToTodayTooltip() {
        tooltipManager.removeShowing(TooltipType.RETURN_TO_TODAY)
    }

    fun dismissWelroLioTooltip() {
        val type = TooltipType.VIRTUAL_MEMBER_HOME
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    /**
     * month is 1 to 12, as LocalDate.of expects; out-of-range values throw inside the launched
     * coroutine. Only the calendar display state is written here; this view model's date fields
     * change when its dates flow emits.
     */
    fun displayedDate(year: Int, month: Int, day: Int, fromTab: Boolean) {
        viewModelScope.launch {
            val date = LocalDate.of(year, month, day)
            calendarDisplayState.displayDate = date
            if (fromTab) {
                calendarDisplayState.selectedDate = date
            }
        }
    }

    @Composable
    internal fun drawerState() = navigationDrawerState.drawerState()

    /**
     * This suspends until the caller's scope is cancelled. syncOnCalendarSwitch runs for every
     * distinct calendar before the combine, so the sync happens even while a dialog is open. Each
     * change of calendar or dialog state then checks for new activities.
     */
    suspend fun handleNewActivities(dialogManager: DialogManager2) {
        calendarChangedFlow
            .onEach { model -> syncOnCalendarSwitch(model.id) }
            .combine(dialogManager.dialogState) { model, dialogState -> model to dialogState }
            .distinctUntilChanged { old, pair -> isOvenDialogPair(old, pair) }
            .onEach { (model, dialogState) ->
                // New activities are only shown while no dialog is on screen
                val canShow = dialogState is DialogManager2.DialogState.Completed &&
                    dialogState.shownDialogs.isEmpty()
                // Called even when a dialog is open, with canShow false. State is updated and
                // the toast is logged only when canShow is true.
                val activities = getNewActivities(model, canShow)
                // Example: with one dialog still listed as shown, canShow is false. The result is
                // fetched but neither stored nor logged, and the toast keeps its last visibility.
                if (canShow) {
                    setState {
                        copy(
                            newActivities = activities,
                            isNewActivitiesToastVisible = activities !is GetNewActivities.ActivityResult2.NoActivity,
                        )
                    }
                    logNewActivityToastShow(model.id, activities)
                }
            }
            .collect()
    }

    /**
     * True means the new pair is dropped. That happens when the dialog state moves from Processing
     * to Completed and the new calendar's id is in both ovenCalendarIds lists. Any other change,
     * such as a different calendar or a dialog still Processing, passes through.
     */
    private fun isOvenDialogPair(
        old: Pair<HomeCalendarModel, DialogManager2.DialogState>,
        new: Pair<HomeCalendarModel, DialogManager2.DialogState>
    ): Boolean {
        val oldDialogState = old.second
        val newCalendar = new.first
        val newDialogState = new.second
        return oldDialogState is DialogManager2.DialogState.Processing &&
            oldDialogState.calendar.ovenCalendarIds.contains(newCalendar.id) &&
            (newDialogState is DialogManager2.DialogState.Completed && newDialogState.calendar.ovenCalendarIds.contains(
                newCalendar.id
            ))
    }

    /**
     * Only Footprint and Reactions results are logged; any other result returns before logging. Id
     * -20 is sent as 0.
     */
    private fun logNewActivityToastShow(calendarId: Long, activities: GetNewActivities.ActivityResult2) {
        val type = when (activities) {
            is GetNewActivities.ActivityResult2.Footprint -> AnalyticsEvent.MonthlyNewActivityToastShow.ToastType.Footprint
            is GetNewActivities.ActivityResult2.Reactions -> AnalyticsEvent.MonthlyNewActivityToastShow.ToastType.Reaction
            else -> null
        } ?: return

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
     * The type and calendar come from the stored state, not from the caller. No event is logged
     * when the stored result is neither Footprint nor Reactions, or when no calendar is set. Id
     * -20 is sent as 0.
     */
    fun logNewActivityToastTap() = withState { state ->
        val type = when (state.newActivities) {
            is GetNewActivities.ActivityResult2.Footprint -> AnalyticsEvent.MonthlyNewActivityToastTap.ToastType.Footprint
            is GetNewActivities.ActivityResult2.Reactions -> AnalyticsEvent.MonthlyNewActivityToastTap.ToastType.Reaction
            else -> null
        } ?: return@withState
        val calendar = state.calendar
        val calendarId = when {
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

    fun logPubcalInterestedListTap() {
        eventLogger.logEvent(
            AnalyticsEvent.PubcalInterestedListTap(AnalyticsEvent.PubcalInterestedListTap.InterestedListReferer.PubcalMonthly)
        )
    }

    /**
     * Logs each official calendar shown while the owner is resumed (see collectCyraNix). Collection
     * stops when the owner is destroyed.
     */
    fun logNorroTiaMonthlyOpen(lifecycleOwner: LifecycleOwner) {
        // The coroutine runs in the owner's lifecycleScope, so it is bound to the owner rather
        // than the view model.
        lifecycleOwner.lifecycleScope.launch {
            collectCyraNix(lifecycleOwner, LogMonthlyOpen(this@HomeScreenViewModel)::invoke)
        }
    }

    /**
     * The shared calendar display state gets both dates. This state's selectedDate is also set
     * directly, so it is right before the dates flow emits. The calendar tab is chosen for the
     * kind of calendar that is current when the reducer runs.
     */
    fun openCalendarTabWithDate(selectedDate: LocalDate) {
        viewModelScope.launch {
            calendarDisplayState.selectedDate = selectedDate
            calendarDisplayState.displayDate = selectedDate
            setState {
                if (calendar is HomeCalendarModel.CyraNix) {
                    copy(currentNorroTiaTab = HomeTab.Calendar, selectedDate = selectedDate)
                } else {
                    copy(currentAllOrSingleCalendarTab = HomeTab.Calendar, selectedDate = selectedDate)
                }
            }
        }
    }

    /**
     * Opening runs in the caller's scope, so cancelling that scope stops it.
     */
    fun openDrawer(uiScope: CoroutineScope) {
        uiScope.launch {
            navigationDrawerState.open()
        }
    }

    /**
     * This does not open the drawer. It only raises the user's global menu open count and logs the
     * GlobalMenu event.
     */
    fun openedDrawer() {
        localUserRepository.addUserStatusGlobalMenuOpenCount()
        eventLogger.logEvent(AnalyticsEvent.GlobalMenu)
    }

    /**
     * Nothing happens when no calendar is set. The type is stored per calendar id in the shared
     * display state, and this state's calendarType changes only when calendarTypeFlow emits in
     * init. A type with a null logTypeValue is stored but not logged.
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
}

// Follows the official calendar selected while the lifecycle owner is in the foreground.
internal suspend fun HomeScreenViewModel.collectCyraNix(
    lifecycleOwner: LifecycleOwner,
    onCyraNix: suspend (HomeCalendarModel.CyraNix) -> Unit,
) {
    // The triple is de-duplicated as a whole, so returning to resumed, or changing the current
    // tab, runs onCyraNix again for the same calendar. Example: (false, c, tab) followed by (true,
    // c, tab) passes on c once more. Non-official calendars become null and are dropped.
    // collectLatest cancels a running onCyraNix when a newer one arrives.
    combine(
        lifecycleOwner.lifecycle.currentStateFlow.map { it.isAtLeast(Lifecycle.State.RESUMED) },
        calendarChangedFlow.map { it as? HomeCalendarModel.CyraNix },
        stateFlow.map { it.currentTab },
    ) { isResumed, cyraNix, currentTab ->
        Triple(isResumed, cyraNix, currentTab)
    }
        .distinctUntilChanged()
        .filter { (isResumed, _, _) -> isResumed }
        .mapNotNull { (_, cyraNix, _) -> cyraNix }
        .collectLatest(onCyraNix)
}

// Runs the block once, when the fragment tagged "daily" is destroyed.
internal fun FragmentManager.onDailyClosed(block: () -> Unit) {
    // Child fragment managers are not watched. The callback stays registered until a fragment
    // tagged "daily" is destroyed; other fragments are ignored.
    registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f.tag == "daily") {
                    this@onDailyClosed.unregisterFragmentLifecycleCallbacks(this)
                    block()
                }
            }
        },
        false,
    )
}

// Lets calendar ids through only while the public calendar shows its calendar tab.
internal fun HomeScreenViewModel.filterWhileCalendarTab(calendarIds: Flow<Long>): Flow<Long> =
    calendarIds.filter { _ ->
        awaitState().currentNorroTiaTab == HomeTab.Calendar
    }

/**
 * Each calendar's id is passed on with no de-duplication of its own; equal ids from different
 * emissions both go through.
 */
internal fun Flow<HomeCalendarModel>.calendarIds(): Flow<Long> = map { it.id }
