/*
 * Handles a launch intent asking to create an event. It acts only when the create flag is set and
 * a start time is present. It then opens the event-creation screen for the intent's calendar, or
 * the current calendar by default, with the home screen stacked beneath it.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.data.state.CalendarStateManager
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity

class CreateEventNavigator @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val appIntentProvider: AppStarter
) : LaunchHandler {
    companion object {
        const val EXTRA_CREATE_EVENT = "create_event"
        const val EXTRA_INITIAL_START_AT = "initial_start_at"
    }

    override suspend fun handle(context: Context, launchIntent: Intent): Boolean {
        val createEvent = launchIntent.getBooleanExtra(EXTRA_CREATE_EVENT, false)
        if (!createEvent) {
            return false
        }
        // getLongExtra yields -1 when the extra is absent, so -1 means no start time and the
        // handler declines; a real value of -1 is declined too.
        val initialStartAt = launchIntent.getLongExtra(EXTRA_INITIAL_START_AT, -1).takeIf { it != -1L } ?: return false
        // Throws if no current calendar is set, rather than returning false.
        val defaultCalendarId = requireNotNull(calendarDisplayState.calendarId)
        val calendarId = with(AppStarter) { launchIntent.getCalendarId(defaultCalendarId) }
        val intent = CreateEventActivity.createIntent(context, calendarId, initialStartAt, AnalyticsEvent.EventCreateOk.EventReferer.Widget)
        // Home is pushed first so that backing out of event creation lands on the home screen
        // instead of closing the app.
        TaskStackBuilder.create(context)
            .addNextIntent(appIntentProvider.homeIntent())
            .addNextIntent(intent)
            .startActivities()
        return true
    }
}
