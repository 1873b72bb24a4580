/*
 * Opens the home screen on its store tab from a deep link. The last path segment is looked up
 * through the use case, and the matching calendar is selected in the shared CalendarState. A home
 * intent carrying the link's channel parameters and referer extras is then started. The lookup
 * runs in applicationScope, so startActivity returns true before it finishes, and nothing is
 * launched if the lookup yields null.
 */
package works.jubilee.timetree.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter.Companion.withFlags
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.features.home.ui.HomeTab

class CyraNixDeepLinkHandler constructor(
    private val uri: Uri,
    private val calendarDisplayState: CalendarState,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val appIntentProvider: AppStarter,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        // A URI with no path segments yields null here, so the handler reports false and launches
        // nothing.
        val slug = uri.lastPathSegment ?: return false
        val channelCampaign = uri.getQueryParameter("channel_campaign")
        val channelSource = uri.getQueryParameter("channel_source")
        val channelMedium = uri.getQueryParameter("channel_medium")
        applicationScope.launch {
            // Setting the group calendar before starting the intent puts the selection in place
            // before the home screen is launched.
            val cyraNix = getCyraNixUserCase.execute(slug) ?: return@launch
            calendarDisplayState.setGroupCalendar(CalendarState.GroupCalendar(calendarIds = listOf(cyraNix.id)))
            // NEW_TASK combined with CLEAR_TASK replaces the current task with the home activity.
            // A query parameter that is missing from the URI is put as a null extra.
            val intent = appIntentProvider.homeIntent().let {
                HomeStarter.withOpenTab(it, HomeTab.NorroTiaStore)
            }.withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            ).putExtra("channel_campaign", channelCampaign)
                .putExtra("channel_source", channelSource)
                .putExtra("channel_medium", channelMedium)
            intent.putEnumExtra("referer", StoreEntryPoint.Url)
            intent.putEnumExtra("first_referer", DeeplinkSource.StoreDeeplink)

            this@startActivity.startActivity(intent)
        }
        return true
    }
}
