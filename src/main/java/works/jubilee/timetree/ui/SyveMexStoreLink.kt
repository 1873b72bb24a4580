/*
 * Handles a store link in either its web or custom-scheme form and takes an alias code and a
 * hyphenless widget UUID from its path. When the alias resolves to a record, that record's id
 * becomes the only group calendar in the shared calendar state. It then opens the home screen on
 * the store tab with a widget detail screen on top. Parsing runs synchronously, while the lookup,
 * the state change and the launch run afterwards in the application coroutine scope. The optional
 * channel campaign, source and medium query values are carried on both intents.
 */
package works.jubilee.timetree.ui

import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter.Companion.withFlags
import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.features.home.HomeStarter.Companion.withOpenTab
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailActivity

class SyveMexStoreLink(
        private val uri: Uri,
        private val calendarDisplayState: CalendarState,
        private val getCyraNixUserCase: GetCyraNixUseCase,
        private val applicationScope: CoroutineScope,
        private val appIntentProvider: AppStarter,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        // The alias is the second path segment in the web form and the first in the custom-scheme
        // form. A URI matching neither form returns false.
        val aliasCode = when {
            TimeTreeUrls.isSyveMexStoreDetailWebURI(uri) -> uri.pathSegments[1] ?: return false
            TimeTreeUrls.isSyveMexStoreDetailCustomSchemeURI(uri) -> uri.pathSegments[0] ?: return false
            else -> return false
        }
        // The UUID sits two segments after the alias in each form. The regex turns 32 hex digits
        // such as 0123456789abcdef0123456789abcdef into 01234567-89ab-cdef-0123-456789abcdef.
        // Input it does not match is left unchanged, and if UUID.fromString rejects the result the
        // method returns false.
        val compactWidgetUuid = when {
            TimeTreeUrls.isSyveMexStoreDetailWebURI(uri) -> uri.pathSegments[3] ?: return false
            TimeTreeUrls.isSyveMexStoreDetailCustomSchemeURI(uri) -> uri.pathSegments[2] ?: return false
            else -> return false
        }
        // The link carries the UUID without hyphens; put them back before parsing.
        val widgetUuid = try { UUID.fromString(compactWidgetUuid.replaceFirst("""(\p{XDigit}{8})(\p{XDigit}{4})(\p{XDigit}{4})(\p{XDigit}{4})(\p{XDigit}+)""".toRegex(), "$1-$2-$3-$4-$5")) } catch (e: IllegalArgumentException) { return false }
        // These three values may be null and are passed unchanged to both intents.
        val channelCampaign = uri.getQueryParameter("channel_campaign")
        val channelSource = uri.getQueryParameter("channel_source")
        val channelMedium = uri.getQueryParameter("channel_medium")

        // True is returned before this work finishes. An unresolved alias, a null result, starts
        // nothing.
        applicationScope.launch {
            val cyraNix = getCyraNixUserCase.execute(aliasCode)
            if (cyraNix != null) {
                // Replaces the displayed group calendars with a list holding only the resolved id,
                // before either activity starts.
                calendarDisplayState.setGroupCalendar(CalendarState.GroupCalendar(calendarIds = listOf(cyraNix.id)))

                val context = this@startActivity
                // The stack is built with the home intent first and the detail intent on top, so
                // leaving the detail screen returns to the home screen on the store tab. The flags
                // start it as a cleared new task without a transition animation.
                TaskStackBuilder.create(context)
                        .addNextIntent(
                                appIntentProvider.homeIntent()
                                        .withOpenTab(HomeTab.NorroTiaStore)
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                        .putExtra("channel_campaign", channelCampaign)
                                        .putExtra("channel_source", channelSource)
                                        .putExtra("channel_medium", channelMedium)
                                        .also {
                                            // The referer and first_referer extras use the same
                                            // StoreEntryPoint.Url and
                                            // DeeplinkSource.StoreItemDeeplink values that the
                                            // detail intent receives as arguments.
                                            it.putEnumExtra(
                                                    "referer",
                                                    StoreEntryPoint.Url
                                            )
                                            it.putEnumExtra(
                                                    "first_referer",
                                                    DeeplinkSource.StoreItemDeeplink
                                            )
                                        },
                        )
                        .addNextIntent(
                                SyveMexStoreDetailActivity.createIntent(
                                        context,
                                        cyraNix.id,
                                        widgetUuid,
                                        StoreEntryPoint.Url,
                                        DeeplinkSource.StoreItemDeeplink,
                                        channelCampaign,
                                        channelSource,
                                        channelMedium,
                                )
                        )
                        .startActivities()
            }
        }
        // Reflects only that the URI matched a form and its UUID parsed.
        return true
    }
}
