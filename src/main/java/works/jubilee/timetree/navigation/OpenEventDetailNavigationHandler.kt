/*
 * Opens an event detail screen from a launch intent, declining the intent when it carries no event
 * detail data. The event instance is loaded on the database dispatcher from the intent's calendar,
 * event and start time. The detail screen is then opened on top of the home screen, with the
 * referer and the calendar display flag taken from the intent and the current calendar state.
 */
package works.jubilee.timetree.navigation

import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingle
import app.analytics.AnalyticsEvent.EventDetail.DetailReferer
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.core.navigation.parseOpenEventDetailData
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.LoadInstanceUseCase
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity

@Singleton
class OpenEventDetailNavigationHandler @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val getOvenInstance: LoadInstanceUseCase,
    private val calendarDisplayState: CalendarState,
    private val appIntentProvider: AppStarter,
) : LaunchHandler {
    override suspend fun handle(context: Context, launchIntent: Intent): Boolean {
        val data = launchIntent.parseOpenEventDetailData() ?: return false

        val option = data.openEventDetailOption

        // withContext moves the load off the caller's dispatcher, and awaitSingle suspends until
        // the Rx single emits; if the single fails, the error propagates out of handle.
        val instance = withContext(appCoroutineDispatchers.database) {
            getOvenInstance.execute(
                LoadInstanceUseCase.LoadInstanceParams(
                    calendarId = data.calendarId,
                    eventId = data.eventId,
                    startAt = data.startAt,
                )
            ).awaitSingle()
        }

        // The calendar with id -20 is treated as the special calendar.
        val isSpecialCalendar =
            calendarDisplayState.calendarId == -20L
        // Intents that carry no referer are attributed to Daily.
        val referer = data.referer ?: DetailReferer.Daily

        val homeIntent = appIntentProvider.homeIntent()

        // instance!! throws NullPointerException if the load yielded null. showEventCalendar is
        // true only while the current calendar is the one with id -20.
        val detailEventIntent = DetailEventActivity.createIntent(
            context = context,
            instance = instance!!,
            openEventDetailOption = option,
            showEventCalendar = isSpecialCalendar,
            fromReferer = referer,
        )
        // Stacking home under the detail screen makes Back from the detail screen return to home.
        TaskStackBuilder.create(context)
            .addNextIntent(homeIntent)
            .addNextIntent(detailEventIntent)
            .startActivities()
        return true
    }
}
