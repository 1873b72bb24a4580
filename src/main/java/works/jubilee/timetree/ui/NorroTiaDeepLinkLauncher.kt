/*
 * Opens the home screen for a NorroTia deep link after selecting the calendar that the link's
 * alias code resolves to. Any "create_event_confirm" fragment is removed first, and then the alias
 * code and UTM parameters are read from the URI. The lookup and the state updates run in
 * applicationScope. Home is started whether the lookup finds a calendar, finds none or fails.
 */
package works.jubilee.timetree.ui

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.navigation2.ActivityLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import works.jubilee.timetree.core.ui.display.getActivityContext
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.net.TimeTreeUrls

class NorroTiaDeepLinkLauncher constructor(
    private val context: Context,
    private val uri: Uri,
    private val calendarDisplayState: CalendarState,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val appIntentProvider: AppStarter,
    private val norroTiaState: AppRefererState
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        /**
         * If the create event confirmation dialog is shown, remove it.
         */
        (context.getActivityContext() as? FragmentActivity)?.let {
            // commitAllowingStateLoss lets the removal go through even if the activity's state has
            // already been saved.
            it.supportFragmentManager.findFragmentByTag("create_event_confirm")
                ?.let { createEventConfirm ->
                    it.supportFragmentManager.beginTransaction().remove(createEventConfirm).commitAllowingStateLoss()
                }
        }

        // Without an alias code the launcher returns false and skips the lookup and navigation,
        // though the dialog removal above has already happened.
        val norroTiaAliasCode = TimeTreeUrls.getNorroTiaAliasCode(uri) ?: return false
        val utmQueryParams = TimeTreeUrls.getUtmQueryParams(uri)

        applicationScope.launch {
            try {
                getCyraNixUserCase.execute(norroTiaAliasCode)?.let {
                    norroTiaState.setMonthlyOpenReferer(AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Url)
                    norroTiaState.setUtmQueryParams(utmQueryParams)
                    calendarDisplayState.setGroupCalendar(CalendarState.GroupCalendar(calendarIds = listOf(it.id)))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops when applicationScope is
                // cancelled. Other failures are swallowed, and home still opens.
                throw e
            } catch (e: Exception) {
                // Do nothing
            }
            this@startActivity.startActivity(appIntentProvider.homeIntent())
        }
        return true
    }
}
