/*
 * Shows an activity's dialogs one after another, each time a trigger fires, and exposes the
 * progress as a state flow. Calendar switches, the activity reaching STARTED and the navigation
 * drawer closing are each turned into a (group calendar, trigger) pair. The pairs are merged,
 * passed through throttleFirst with a one-second window, and collected only while the activity is
 * STARTED. Each pair gets a fresh candidate list from the injected DialogManager, whose candidates
 * are shown one at a time until one reports that no further dialog should follow. The shown
 * dialogs' types then go into a Completed state and into analytics events.
 */
package works.jubilee.timetree.dialogmanager

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import androidx.compose.material3.DrawerValue as CalendarStatus
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.*
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.throttleFirst
import works.jubilee.timetree.core.ui.display.doIfStarted
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * アプリ内のダイアログ表示タイミングを一元管理するマネージャー
 *
 * 1. 優先度ごとの最適なダイアログ候補の抽出
 * 2. viewが表示されている状態でのダイアログの表示
 * 3. 1 〜 2 を繰り返す
 */
class DialogManager2 @AssistedInject constructor(
    @Assisted
    private val activity: FragmentActivity,
    @Assisted
    private val isActivityRecreated: Boolean,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
    private val eventLogger: EventLogger,
    calendarDisplayState: CalendarState,
    private val dialogCandidatePrioritizerProvider: Provider<DialogManager>,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
) {

    /**
     * Only the activity and the recreation flag are passed in at creation; Dagger injects the
     * other constructor arguments.
     */
    @AssistedFactory
    interface DialogManagerFactory {
        fun create(activity: FragmentActivity, isActivityRecreated: Boolean): DialogManager2
    }

    private val _dialogState = MutableStateFlow<DialogState>(DialogState.Initial)
    val dialogState = _dialogState.asStateFlow()
    /**
     * Read and then cleared by the first STARTED emission, so only that emission can produce the
     * first-start trigger.
     */
    private var isFirstStarted: Boolean = true

    /**
     * Starts as Initial, becomes Processing when a run begins, and becomes Completed when that
     * run's candidate flow ends for any reason.
     */
    sealed class DialogState {
        data object Initial : DialogState()

        data class Processing(
            val calendar: CalendarState.GroupCalendar,
        ) : DialogState()

        data class Completed(
            val calendar: CalendarState.GroupCalendar,
            val shownDialogs: List<AnalyticsEvent.LaunchContent.ContentType>,
        ) : DialogState()
    }

    init {
        val triggerCandidatesOnCalendarSwitch =
            calendarDisplayState.groupCalendarFlow.drop(1).map {
                it to DialogTrigger.EACH_ON_CALENDAR_SWITCH
            }

        val triggerCandidatesOnStarted = activity.lifecycle.currentStateFlow
            .filter { it == Lifecycle.State.STARTED }
            .distinctUntilChanged()
            .map {
                val isFirst = isFirstStarted
                isFirstStarted = false
                // Throws if no group calendar is set when the activity reaches STARTED.
                val calendar = requireNotNull(calendarDisplayState.groupCalendar)
                // For example, a fresh activity's first start gives EACH_ON_FIRST_STARTED, while a
                // recreated activity gets EACH_ON_STARTED even on its first start.
                calendar to if (isFirst && !isActivityRecreated) {
                    // 初回だけ EACH_ON_FIRST_STARTED にする
                    DialogTrigger.EACH_ON_FIRST_STARTED
                } else {
                    DialogTrigger.EACH_ON_STARTED
                }
            }

        val triggerCandidatesOnDrawerClosed = navigationDrawerStateFlow
            .drop(1) // 現在値は無視する
            .filter { it == CalendarStatus.Closed }
            .map {
                requireNotNull(calendarDisplayState.groupCalendar) to DialogTrigger.EACH_ON_DRAWER_CLOSED
            }

        val showDialogTriggerFlows = merge(
            triggerCandidatesOnCalendarSwitch,
            triggerCandidatesOnStarted,
            triggerCandidatesOnDrawerClosed,
        )
            .throttleFirst(1, TimeUnit.SECONDS)

        // Each pair's calendar and trigger are passed to showSuitableDialog.
        showDialogTriggerFlows.collectLatestWhen(
            activity,
            Lifecycle.State.STARTED
        ) { (calendar, trigger) ->
            Timber.tag("DialogManager").d("calendar: $calendar, trigger: $trigger")
            showSuitableDialog(trigger, calendar)
        }
    }

    private suspend fun showSuitableDialog(
        trigger: DialogTrigger,
        calendar: CalendarState.GroupCalendar
    ) = coroutineScope {
        _dialogState.update { DialogState.Processing(calendar) }
        // A new DialogManager instance is taken from the provider on every run.
        val targetDialogCandidates = dialogCandidatePrioritizerProvider.get()
            .findSuitableDialogCandidate(activity, trigger)

        // Only candidates whose show callback has run and that have a non-null logType are added
        // here.
        val shownDialogs = mutableListOf<AnalyticsEvent.LaunchContent.ContentType>()

        targetDialogCandidates
            .asFlow()
            .cancellable()
            .onCompletion {
                _dialogState.update {
                    DialogState.Completed(
                        calendar = calendar,
                        shownDialogs = shownDialogs,
                    )
                }
                shownDialogs.forEach {
                    eventLogger.logEvent(
                        AnalyticsEvent.LaunchContent(
                            it,
                            shownDialogs.size.toLong()
                        )
                    )
                }
            }
            .collect { targetDialogCandidate ->
                val candidateClassName = targetDialogCandidate::class.java.simpleName
                Timber.tag("DialogManager").d("$candidateClassName::showing")

                // show が false を返したら協調的にキャンセルする
                val needToShowNext = suspendCoroutine { continuation ->
                    if (activity.supportFragmentManager.isStateSaved) {
                        continuation.resume(false)
                        return@suspendCoroutine
                    }

                    try {
                        activity.doIfStarted {
                            targetDialogCandidate.show(activity) {
                                Timber.tag("DialogManager").d("$candidateClassName::resuming with : $it")
                                targetDialogCandidate.logType?.let { type -> shownDialogs.add(type) }
                                // The callback's Boolean decides whether the next candidate is
                                // shown.
                                continuation.resume(it)
                            }
                        }
                    } catch (t: Throwable) {
                        // A throw while showing is sent to Crashlytics and treated like a false
                        // result.
                        firebaseCrashlytics.get().recordException(t)
                        continuation.resume(false)
                    }
                }

                if (needToShowNext.not()) {
                    // Cancelling the enclosing coroutineScope stops the cancellable flow before
                    // the next candidate, and onCompletion still records what was shown.
                    cancel()
                }
            }
    }
}
