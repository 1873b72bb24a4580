/*
 * Handles a link by starting the splash screen, then opening the CyraNix create screen one second
 * later from the application scope, and logs a create-tap event when the link has a "referer"
 * query parameter.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import cyranix.CyraNixNavigation as CalendarNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.starter.AppStarter

class CyraNixCreateUriHandler(
    private val uri: Uri,
    private val navigation: CalendarNavigator,
    private val applicationScope: CoroutineScope,
    private val eventLogger: EventLogger
) : ActivityLauncher {
    override fun launch(activity: FragmentActivity) = super.launch(activity)
    override fun FragmentActivity.startActivity(): Boolean {
        // Splashを表示
        val splashIntent = AppStarter.newSplashIntent(this)
        startActivity(splashIntent)

        // The delayed navigation runs in the injected application scope rather than a scope of
        // this activity, and uses this activity as its context.
        applicationScope.launch {
            delay(1000) // スプラッシュ画面を挟む
            navigation.openCyraNixCreate(this@startActivity)
        }

        // No event is logged when the parameter is absent; the result stays true either way.
        uri.getQueryParameter("referer")?.let {
            eventLogger.logEvent(
                AnalyticsEvent.NorroTiaCreateTap(
                    AnalyticsEvent.NorroTiaCreateTap.CreateReferer.get(it)
                )
            )
        }

        return true
    }
}
