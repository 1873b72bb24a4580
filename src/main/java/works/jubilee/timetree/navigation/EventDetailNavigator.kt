/*
 * Handles a launch intent that opens an event's detail screen. It parses the calendar, event and
 * start time from the intent, or declines if parsing yields nothing. It loads that event instance
 * on the database dispatcher, then starts the detail screen above the home screen.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.core.navigation.parseOpenEventDetailData
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.EventInstanceLoader
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity

@Singleton
class EventDetailNavigator @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val getOvenInstance: EventInstanceLoader,
    private val calendarDisplayState: CalendarStateManager,
    private val appIntentProvider: AppStarter
) : LaunchHandler {
    override suspend fun handle(context: Context, launchIntent: Intent): Boolean {
        val data = launchIntent.parseOpenEventDetailData() ?: return false
        // The load suspends on the database dispatcher until the Single emits; an error from the
        // loader surfaces here as an exception, so handle then neither returns false nor starts
        // any screen.
        val event = withContext(appCoroutineDispatchers.database) {
            getOvenInstance.execute(
                EventInstanceLoader.InstanceParams(
                    calendarId = data.calendarId,
                    eventId = data.eventId,
                    startAt = data.startAt
                )
            ).awaitSingle()
        }
        // Passes whether the current calendar id equals -20.
        val isSpecialCalendar = calendarDisplayState.calendarId == -20L
        val intent = DetailEventActivity.createIntent(context, event, data.openEventDetailOption, isSpecialCalendar)
        // Stacking home beneath the detail screen makes back navigation return to home.
        TaskStackBuilder.create(context)
            .addNextIntent(appIntentProvider.homeIntent())
            .addNextIntent(intent)
            .startActivities()
        return true
    }
}
