package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate
import app.cyranix.PlacedView
import reaction.ReactionContent
import timber.log.Timber
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.worker.UpdateReactionWorker
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PostPublicCalendarsImpressionsUseCase
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

class HomeScreenViewModel(
    initialState: HomeScreenViewModel.HomeScreenState,
    private val workManager: WorkManager,
    private val calendarDisplayState: CalendarState,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val norroTiaState: AppRefererState,
    private val postPublicCalendarsImpressionsIfNeededUseCase: PostPublicCalendarsImpressionsUseCase,
) : MavericksViewModel<HomeScreenViewModel.HomeScreenState>(initialState) {

    private val calendarChangedFlow: Flow<HomeCalendarModel>

    private val isForegroundFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * While false, postPublicCalendarsImpressions skips every calendar change.
     */
    fun setForeground(value: Boolean) {
        isForegroundFlow.value = value
    }

    fun setActivityFeedReferer(referer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer) {
        setState { withActivityFeedReferer(referer, this) }
    }

    fun setNorroTiaMonthlyOpenReferer(referer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer) {
        norroTiaState.monthlyOpenReferer = referer
    }

    fun setLoggingDisplayEvent(isLoggingDisplayEvent: Boolean) {
        setState { withLoggingDisplayEvent(isLoggingDisplayEvent, this) }
    }

    fun setPendingResult(resultCode: Int?, intent: Intent?) {
        setState { withPendingResult(resultCode, intent, this) }
    }

    fun selectTab(tab: HomeTab) {
        // Tabs without an embedded view leave the selection unchanged.
        if (tab.embeddedView) {
            withState { applyTabSelection(this, tab, it) }
        }
    }

    fun selectedDate(selectedDate: LocalDate?) {
        setState { withSelectedDate(selectedDate, this) }
    }

    fun scrollToTop() {
        // The calendar id is read once here and captured in the state update.
        val calendarId = currentCalendarId()
        setState { withScrollTarget(calendarId, this) }
    }

    /**
     * The foreground check reads the flag when a calendar change arrives. Changes that arrive in
     * the background are dropped and not replayed later. Calendar ids other than -30 and -20 post
     * nothing.
     */
    fun postPublicCalendarsImpressions(): Flow<Unit> =
        calendarChangedFlow
            .map { it.calendarId }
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
                        // Only the first emission is used. If the flow completes empty, the
                        // impression call still goes out with an empty list.
                        val cyraNixIds = flowMergedCyraNixIdsUseCase().firstOrNull() ?: emptyList()
                        postPublicCalendarsImpressionsIfNeededUseCase(cyraNixIds, PlacedView.ALL_CALENDARS)
                    }
                }
            }
            .map { }

    fun reactionSelect(reaction: ReactionContent, activity: LatestActivity, selected: Boolean) {
        val workerName = UpdateReactionWorker.workerName(activity.activityId, reaction)
        val inputData = UpdateReactionWorker.createParam(
            activity,
            reaction,
            selected,
            AnalyticsEvent.ReactionUpdate.Source.BottomSheet,
        )
        val workerTag = WorkerCleaner.WORKER_TAG
        val builder = OneTimeWorkRequest.Builder(UpdateReactionWorker::class.java)
        // The tag is added only when WorkerCleaner.WORKER_TAG is non-null.
        if (workerTag != null) {
            builder.addTag(workerTag)
        }
        // Runs only with a network connection; failed attempts retry on a linear backoff of 10s,
        // 20s, 30s and so on.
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
        // Work is unique per activity and reaction, so a newer toggle replaces a still-pending one
        // and only the latest selection is sent.
        workManager.enqueueUniqueWork(workerName, ExistingWorkPolicy.REPLACE, request)
        // The screen state changes right away, without waiting for the worker to run.
        withState { applyReactionSelection(selected, this, it) }
        notifyReactionChanged()
    }

    fun registerForLogging(lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager) {
        // Only changes that isSameState sees as different reach the logging, so unrelated state
        // updates don't log again.
        val loggingStateFlow = stateFlow.distinctUntilChanged { old, current -> isSameState(old, current) }
        // Nothing is handled until both the calendar flow and the state flow have emitted. A new
        // value cancels unfinished handling, and collection runs only while the owner is at least
        // STARTED.
        combine(
            calendarDisplayState.groupCalendarFlow.transformLatest { calendarId ->
                emit(calendarId to (calendarId == -30L))
            },
            loggingStateFlow,
        ) { (calendarId, isShowCyraNix), state ->
            Triple(calendarId, isShowCyraNix, state)
        }.collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED) { (calendarId, isShowCyraNix, state) ->
            handleCalendarChange(fragmentManager, calendarId, state, isShowCyraNix, state.isLoggingDisplayEvent)
        }
    }

    @Parcelize
    data class Args(
        val openDailyAt: LocalDate? = null,
        val openTab: HomeTab? = null,
        val activityFeedReferer: AnalyticsEvent.ActivityFeed.ActivityFeedReferer? = null,
        val norroTiaMonthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer? = null,
        val norroTiaDetailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer? = null,
        val openAsSearchResults: SearchParameters? = null,
    ) : Parcelable

    class ScreenSource(
        val source: String
    )
}
