/*
 * Handles a calendar link. First it removes a "create_event_confirm" fragment if the activity
 * behind the injected context currently holds one. It then extracts an alias code from the URI.
 * With a code, it starts the home screen at once, and in the application scope fetches the
 * calendar, sets it as the only group calendar and sends a launch log. Without a code, it returns
 * false.
 */
package works.jubilee.timetree.ui

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.core.ui.view.getActivityContext
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.SendCyraNixLaunchingLogUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.starter.AppStarter

class NorroTiaUriHandler(
    private val context: Context,
    private val uri: Uri,
    private val calendarDisplayState: CalendarStateManager,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val sendCyraNixLaunchingLogUseCase: SendCyraNixLaunchingLogUseCase,
    private val appIntentProvider: AppStarter,
) : ActivityLauncher {
    override fun launch(activity: FragmentActivity): Boolean = super.launch(activity)

    override fun FragmentActivity.startActivity(): Boolean {
        // 予定追加ダイアログが呼び出し済みの場合は閉じる
        val activityContext = context.getActivityContext<android.app.Activity>()
        (activityContext as? FragmentActivity)?.let {
            val fragment = it.supportFragmentManager
                .findFragmentByTag("create_event_confirm")
            fragment?.let { onPopup ->
                it.supportFragmentManager.beginTransaction().remove(onPopup).commitAllowingStateLoss()
            }
        }
        // A missing alias code returns false, but any popup has already been removed by then.
        return ApiUrls.getNorroTiaAliasCode(uri)?.let {
            applicationScope.launch {
                // If no calendar matches the code, neither the state change nor the launch log
                // happens, though home has already been started.
                getCyraNixUserCase.execute(it)?.let { cyraNix ->
                    calendarDisplayState.groupCalendar =
                        CalendarStateManager.GroupCalendar(
                            cyraNixIds = listOf(cyraNix.id)
                        )
                    sendCyraNixLaunchingLogUseCase.execute(cyraNix, AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenReferer.Url)
                }
            }
            startActivity(appIntentProvider.homeIntent())
            return true
        } ?: return false
    }
}
