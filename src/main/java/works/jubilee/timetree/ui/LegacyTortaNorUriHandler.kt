/*
 * Opens a public event detail from a legacy link whose last path segment is the event id. It
 * starts the splash screen without waiting, and in the application scope looks up the event. On a
 * hit it makes the event's calendar the sole group calendar in the shared state, then starts the
 * detail activity with that calendar id.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.tortanor.usecase.GetTortaNor
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.starter.AppStarter

class LegacyTortaNorUriHandler(
    private val uri: Uri,
    private val calendarDisplayState: CalendarStateManager,
    private val getTortaNorUseCase: GetTortaNor,
    private val applicationScope: CoroutineScope,
) : ActivityLauncher {

    override fun launch(activity: FragmentActivity) = super.launch(activity)

    override fun FragmentActivity.startActivity(): Boolean {
        // A link with no path segments returns false before any coroutine or activity is started.
        val eventId = uri.lastPathSegment ?: return false
        applicationScope.launch {
            // A null lookup result leaves the state unchanged and starts no detail screen, so only
            // the splash is shown.
            getTortaNorUseCase.executeLegacy(eventId)?.let { model ->
                calendarDisplayState.groupCalendar =
                    CalendarStateManager.GroupCalendar(
                        cyraNixIds = listOf(model.cyraNixId)
                    )
                this@startActivity.startActivity(
                    PublicEventDetailActivity.createIntent(
                        context = this@startActivity,
                        norroTiaId = model.cyraNixId,
                        publicEventId = eventId,
                        referer = app.analytics.AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Url,
                    )
                )
            }
        }
        // The result is true as soon as the lookup is launched, whatever it later returns.
        startActivity(AppStarter.newSplashIntent(this))
        return true

    }
}
