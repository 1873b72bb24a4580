/*
 * Handles a URI that carries an alias code. If no code can be read from it, the method returns
 * false and does nothing else. If a code is found, it looks up the calendar in the background on
 * the application scope. Meanwhile it restarts the app from the splash screen in a new, cleared
 * task and returns true. The splash start does not wait for the lookup, so the group calendar
 * state may be set after the splash activity has already started.
 */
package works.jubilee.timetree.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.SendCyraNixLaunchingLogUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.starter.AppStarter

internal class CyraNixUrlLaunch(
    private val uri: Uri,
    private val calendarDisplayState: CalendarStateManager,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val sendCyraNixLaunchingLogUseCase: SendCyraNixLaunchingLogUseCase,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        val aliasCode = ApiUrls.getNorroTiaAliasCode(uri)
        if (aliasCode == null) {
            return false
        }

        // This runs before the lookup starts, so the app-start log stays disabled on this path
        // even if the lookup later finds nothing.
        sendCyraNixLaunchingLogUseCase.disableAppStartLog()
        applicationScope.launch {
            val calendar = getCyraNixUserCase.execute(aliasCode)
            // When no calendar matches the alias code, no display state is stored and no launch
            // log is sent.
            if (calendar == null) {
                return@launch
            }
            calendarDisplayState.groupCalendar = CalendarStateManager.GroupCalendar(cyraNixIds = listOf(calendar.id))
            sendCyraNixLaunchingLogUseCase.execute(
                calendar, AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenReferer.Url
            )
        }
        AppStarter.Companion.run {
            activity.startActivity(
                newSplashIntent(activity).withFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            )
            return true
        }
    }
}
