/*
 * Offers event suggestions built from the user's history as a queued dialog, gated by an
 * experiment flag. canShow reads the current calendar, fetches suggestions for today and caches
 * both in fields; show reads that cache, so canShow must run first. show displays the suggestions
 * fragment, logs what was shown and reports completion once the dialog is destroyed. Choosing a
 * suggestion in the fragment opens event creation prefilled from it, adjusted when its start time
 * has already passed.
 */
package works.jubilee.timetree.ui.dialogcandidates

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.data.state.CalendarState as CalendarDisplayState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.AnalyticsEvent.ClickEvent
import app.analytics.AnalyticsEvent.EventCreateOk.EventReferer
import works.jubilee.timetree.eventlogger.AnalyticsEvent.RoutineEventLog
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.eventsuggestion.ui.EventSuggestionsFragment
import works.jubilee.timetree.experimentalfeatures.ExperimentalFeatures
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import suggestion.EventSuggestionRepository
import javax.inject.Inject

/**
 * Priority is this class's position in DialogPriorities.priorities, so reordering that
 * list changes when this dialog runs.
 */
class EventSuggestionsDialogCandidate @Inject constructor(
    private val eventSuggestionRepository: EventSuggestionRepository,
    private val calendarDisplayState: CalendarDisplayState,
    private val nowProvider: DateTimeProvider,
    private val experiments: ExperimentalFeatures,
    private val eventLogger: EventLogger,
) : DialogCandidate(DialogPriorities.priorities.indexOf(EventSuggestionsDialogCandidate::class)) {

    /**
     * Written by canShow and read by show; left unchanged when the experiment flag is off, and
     * null when no calendar is selected.
     */
    private var eventSuggestions: List<EventSuggestion>? = null

    /**
     * Holds the calendar checked in canShow, so the dialog and the created event use that calendar
     * even if the selection changes later.
     */
    private var calendarId: Long? = null

    /**
     * Makes the candidate be considered again each time the user switches calendars.
     */
    override val additionalTriggers = setOf(DialogCandidate.DialogTrigger.EACH_ON_CALENDAR_SWITCH)

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        if (!experiments.isTrue(ExperimentalFeatures.ExperimentFlag.EventCreationSuggestion)) {
            return false
        }
        val calendarId = calendarDisplayState.calendarId
        this.calendarId = calendarId
        // A null calendar id skips the fetch and stores null, so canShow returns false; an empty
        // list also returns false.
        eventSuggestions = calendarId?.let { eventSuggestionRepository.fetchHistorySuggestions(it, LocalDate.now()) }
        return eventSuggestions?.isNotEmpty() ?: false
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // Without data cached by canShow, the dialog is skipped and the next candidate runs with
        // true.
        val eventSuggestions = eventSuggestions ?: return proceedWithNext(true)
        val calendarId = calendarId ?: return proceedWithNext(true)
        val now = nowProvider.get()

        // Copies year, month and day from the threetenbp date into a kotlinx-datetime date, which
        // is passed twice to the fragment.
        val today = LocalDate.now().let { kotlinx.datetime.LocalDate(it.year, it.monthValue, it.dayOfMonth) }
        EventSuggestionsFragment.create(calendarId, today, today, eventSuggestions).showIfStarted(
            activity,
            "EventSuggestionsDialog",
            ProceedWithNextCallback(proceedWithNext),
        ) { dialog ->
            dialog.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // Destroying the dialog finishes this candidate with false; the observer removes
                // itself first, so it reports only once.
                override fun onDestroy(owner: LifecycleOwner) {
                    dialog.lifecycle.removeObserver(this)
                    proceedWithNext(false)
                }
            })

            // Records how many suggestions were shown and, for each one, its daysUntil value
            // measured from the time taken at the start of show.
            eventLogger.logEvent(RoutineEventLog(
                RoutineEventLog.RoutineEventType.RoutineEvent,
                eventSuggestions.size.toLong(),
                eventSuggestions.map { it.daysUntil(now).toLong() },
            ))

            // The listener is bound to the activity's lifecycle and forwards every result bundle
            // to openCreateEvent.
            activity.supportFragmentManager.setFragmentResultListener(
                "EventSuggestionsFragment#REQUEST",
                activity,
            ) { _, bundle ->
                openCreateEvent(activity, calendarId, bundle)
            }
        }
    }

    private fun openCreateEvent(
        activity: FragmentActivity,
        calendarId: Long,
        bundle: Bundle,
    ) {
        // A missing result, or any result other than a Suggestion, gives null and returns without
        // logging or navigation.
        val selectedEvent = (BundleCompat.getParcelable(bundle, EventSuggestionsFragment.RESULT_KEY_RESULT, EventSuggestionsFragment.Result::class.java) as? EventSuggestionsFragment.Result.Suggestion)?.suggestion
        selectedEvent ?: return

        val now = nowProvider.get()
        // A suggestion that has already started is created from now on, without its end time and all-day flag
        val shouldUseCurrentTime = now.toEpochMilli() > selectedEvent.startAt.toEpochMilli()

        eventLogger.logEvent(ClickEvent(ClickEvent.ClickAction.Click))

        activity.startActivity(
            CreateEventActivity.newIntent(
                activity,
                calendarId,
                if (shouldUseCurrentTime) now.toEpochMilli() else selectedEvent.startAt.toEpochMilli(),
                EventReferer.EventHistoryTemplate,
                false,
                if (shouldUseCurrentTime || selectedEvent.isAllDay) null else selectedEvent.endAt.toEpochMilli(),
                if (shouldUseCurrentTime) null else selectedEvent.isAllDay,
                selectedEvent.title.toString(),
                selectedEvent.localLabelId,
                1,
            )
        )
    }
}
