/*
 * Handles a link that carries a NorroTia alias code; a URI without one returns false with no state
 * changed. Otherwise it stores the URL referer and the link's utm parameters in the shared
 * AppRefererState. On the application scope it then looks up CyraNix data for the alias and, if
 * found, sets it as the group calendar to display. Last, it restarts the app through the splash
 * intent in a cleared new task. True is returned before the lookup finishes.
 */
package works.jubilee.timetree.ui

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.starter.AppStarter.Companion as SplashIntents
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.net.TimeTreeUrls

class NorroTiaLauncher(
    private val uri: Uri,
    private val calendarDisplayState: CalendarState,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val norroTiaState: AppRefererState,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        val aliasCode = TimeTreeUrls.getNorroTiaAliasCode(uri) ?: return false
        val utmParams = TimeTreeUrls.getUtmQueryParams(uri)
        norroTiaState.monthlyOpenReferer = AnalyticsEvent.MonthlyOpen.Referer.Url
        norroTiaState.utmQueryParams = utmParams
        applicationScope.launch {
            try {
                val cyraNixData = getCyraNixUserCase.execute(aliasCode)
                if (cyraNixData != null) {
                    calendarDisplayState.groupCalendar =
                        CalendarState.GroupCalendar(calendarIds = listOf(cyraNixData.id))
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (ignore: Exception) {
                // ignored
            }
            activity.startActivity(
                with(AppStarter) {
                    SplashIntents.newSplashIntent(activity).withFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }
            )
        }
        return true
    }
}
