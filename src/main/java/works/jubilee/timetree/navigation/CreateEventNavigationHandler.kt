/*
 * Handles a launch intent that asks to create an event, declining it unless both the create flag
 * and a start time are present. It resolves the target calendar from the intent, falling back to
 * the calendar currently shown. It then opens the event creation screen on top of the home screen,
 * marking the widget as the referer.
 */
package works.jubilee.timetree.navigation

import app.analytics.AnalyticsEvent.EventCreateOk.EventReferer
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity

class CreateEventNavigationHandler @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val appIntentProvider: AppStarter,
) : LaunchHandler {
    override suspend fun handle(
        context: Context,
        launchIntent: Intent,
    ): Boolean {
        val shouldCreateEvent = launchIntent.getBooleanExtra(EXTRA_CREATE_EVENT, false)
        if (!shouldCreateEvent) return false

        // The extra defaults to -1 when absent, so any intent without a start time is declined.
        val initialStartAt = launchIntent.getLongExtra(EXTRA_INITIAL_START_AT, -1)
        if (initialStartAt == -1L) return false

        // This runs before the intent's own calendar id is read, so it throws
        // IllegalArgumentException when no calendar is current, even if the intent names one.
        val currentCalendarId = requireNotNull(calendarDisplayState.calendarId)
        // getCalendarId is called as an extension brought into scope by AppStarter's companion,
        // passing the current calendar as the default.
        val calendarId = with(AppStarter) {
            launchIntent.getCalendarId(defaultCalendarId = currentCalendarId)
        }

        val createEventIntent = CreateEventActivity.createIntent(
            context = context,
            calendarId = calendarId,
            initialStartAt = initialStartAt,
            refererValue = EventReferer.Widget,
        )
        // Putting home beneath the creation screen means Back from creation lands on home instead
        // of leaving the app.
        TaskStackBuilder.create(context)
            .addNextIntent(appIntentProvider.homeIntent())
            .addNextIntent(createEventIntent)
            .startActivities()

        return true
    }

    companion object {
        const val EXTRA_CREATE_EVENT = "create_event"
        const val EXTRA_INITIAL_START_AT = "initial_start_at"
    }
}
