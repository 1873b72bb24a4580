/*
 * Builds a create-event intent for one day from the current view state, then writes that intent
 * back into the state's intent field.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import org.joda.time.LocalDate
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity

class CreateEventIntentLambda(
  private val day: LocalDate,
  private val context: Context,
  private val viewModel: CalendarViewModel
) : (CalendarViewModel.CalendarViewState) -> Unit {
  override fun invoke(state: CalendarViewModel.CalendarViewState) {
    // The day gets the current clock time, so its millis fall on that date at the present hour and
    // minute.
    val intent =
      CreateEventActivity.newIntent(
        context,
        state.calendarId,
        day.toDateTimeAtCurrentTime().millis,
        AnalyticsEvent.EventCreateOk.EventReferer.VerticalTimeline,
        state.isMergedCalendar,
        null,
        true
      )
    viewModel.setState { copy(intent = intent) }
  }
}
