/*
 * Shows a themed screen with a centered-title toolbar whose back action closes it, and logs an
 * analytics open event once per onCreate. The referer travels in the launch intent written by
 * createIntent and is read back in logOpenEvent, while the feed type and logged calendar id come
 * from the injected CalendarStateManager.
 */
package works.jubilee.timetree.activities.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.airbnb.mvrx.MavericksView
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.core.composables.TTNiceText
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class ActivitiesActivity : InjectableAppCompatActivity(), MavericksView {

    companion object {
        private const val EXTRA_REFERER = "EXTRA_REFERER"
        /**
         * logOpenEvent reads the referer back as an int index into the enum's values, so the extra
         * must be written in that form.
         */
        fun createIntent(context: Context, referer: AnalyticsEvent.ActivityFeed.Referer): Intent {
            return Intent(context, ActivitiesActivity::class.java).apply {
                putEnumExtra(EXTRA_REFERER, referer)
            }
        }
    }

    @Inject
    internal lateinit var calendarDisplayState: CalendarStateManager

    @Inject
    internal lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no savedInstanceState check, so a recreated activity logs the open event again.
        logOpenEvent()

        setContent {
            AppTheme(themeVariant = ThemeVariant.Variant) {
                ContentWithCenteredTitleToolbar(
                    title = stringResource(StringResources.new_activities_title),
                    onBack = { finish() },
                ) {
                    TTNiceText(text = "Work in progress")

                }
            }
        }
    }

    private fun logOpenEvent() {
        // A missing extra yields -1 and any out-of-range index falls back too, so both are logged
        // as CalendarSettings.
        val referer =
            enumValues<AnalyticsEvent.ActivityFeed.Referer>().getOrElse(intent.getIntExtra(EXTRA_REFERER, -1)) {
                AnalyticsEvent.ActivityFeed.Referer.CalendarSettings
            }

        // A calendar id of -20 is logged as the All feed type; any other id, or none, as Timetree.
        val calendarId = calendarDisplayState.calendarId
        val activityFeedType =
            if (calendarId != -20L) {
                AnalyticsEvent.ActivityFeed.ActivityFeedType.Timetree
            } else {
                AnalyticsEvent.ActivityFeed.ActivityFeedType.All
            }

        val currentCalendarId = calendarDisplayState.calendarId
        // The All feed id (-20) and a null id are both logged as 0; for example, id 42 is logged
        // as 42.
        val trappedCalendarId = if (currentCalendarId != -20L) {
            currentCalendarId ?: 0L
        } else {
            0L
        }

        eventLogger.logEvent(AnalyticsEvent.ActivityFeed(referer, activityFeedType, trappedCalendarId))
    }

    /**
     * Mavericks calls this on state changes, but the screen observes no view model state, so there
     * is nothing to redraw.
     */
    override fun invalidate() {}
}
