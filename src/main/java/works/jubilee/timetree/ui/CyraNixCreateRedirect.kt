/*
 * Starts the splash screen at once and, after a one-second delay, opens the CyraNix create screen
 * on the same activity. If the link has a referer query parameter, it logs a tap event with that
 * value mapped through CreateTapReferer.get.
 */
package works.jubilee.timetree.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.OfficialCalendarNavigation
import works.jubilee.timetree.starter.AppStarter.Companion as SplashIntents

class CyraNixCreateRedirect(
    private val uri: Uri,
    private val navigation: OfficialCalendarNavigation,
    private val applicationScope: CoroutineScope,
    private val eventLogger: EventLogger
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        activity.startActivity(SplashIntents.newSplashIntent(activity))
        // This delayed launch runs on applicationScope, not on the activity's lifecycle scope, and
        // it holds the activity for that second.
        applicationScope.launch {
            delay(1_000)
            navigation.openCyraNixCreate(activity)
        }
        val rawReferer = uri.getQueryParameter("referer")
        if (rawReferer != null) {
            eventLogger.logEvent(
                AnalyticsEvent.NorroTiaCreateTapEvent(
                    AnalyticsEvent.NorroTiaCreateTapEvent.CreateTapReferer.get(rawReferer)
                )
            )
        }
        // Returns true whether or not a referer was present.
        return true
    }
}
