package works.jubilee.timetree.ui.home

import android.content.Context
import android.content.Intent
import app.lifecycle.Async
import org.joda.time.LocalDateTime
import valbetec.awaitSingle
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.sylara.CalendarEvent

class CalendarViewModel(private val getIntentFromCalendarEvent: GetIntentFromCalendarEvent) {

    /**
     * Builds the intent for an event from the state's calendar id and merged flag.
     */
    private class LoadIntentSuspend(
        private val viewModel: CalendarViewModel,
        private val context: Context,
        private val state: CalendarViewState,
        private val event: CalendarEvent,
    ) {
        // Errors complete the Maybe instead of failing it.
        suspend operator fun invoke(): Intent {
            return viewModel.getIntentFromCalendarEvent.getIntent(
                context,
                state.calendarId,
                state.isMergedCalendar,
                event
            ).onErrorComplete().awaitSingle()
        }
    }

    private class CreateEventAction(
        private val startAt: LocalDateTime,
        private val endAt: LocalDateTime?,
        private val context: Context,
        private val viewModel: CalendarViewModel
    ) : (CalendarViewState) -> Unit {
        override fun invoke(state: CalendarViewState) {
            // A null endAt passes a null end time. startAt is converted with Joda's toDateTime(),
            // which uses the default time zone.
            val intent = CreateEventActivity.newIntent(
                context,
                state.calendarId,
                startAt.toDateTime().millis,
                AnalyticsEvent.EventCreateOk.EventReferer.VerticalTimeline,
                state.isMergedCalendar,
                endAt?.toDateTime()?.millis,
                false,
            )
            viewModel.setState(IntentStateSetter(intent))
        }
    }

    private class SetReloadTime(
        private val isDirtyFlag: Boolean,
        private val currentTime: Long,
    ) : (CalendarViewState) -> CalendarViewState {
        override fun invoke(state: CalendarViewState): CalendarViewState {
            // reloadEvents changes only when the flag is set. For example, flag true with
            // currentTime 1000 gives reloadEvents = 1000, while flag false keeps the old value.
            return state.copy(reloadEvents = if (isDirtyFlag) currentTime else state.reloadEvents)
        }
    }

    private object ReduceIntentState : (CalendarViewState, Async<Intent>) -> CalendarViewState {
        override fun invoke(
            state: CalendarViewState,
            intent: Async<Intent>,
        ): CalendarViewState {
            // Only the intent field is replaced; all other state fields are kept.
            return state.copy(intent = intent)
        }
    }
}
