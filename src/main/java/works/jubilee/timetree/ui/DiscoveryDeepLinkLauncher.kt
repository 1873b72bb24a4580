/*
 * Starts the discovery screen on its sales tab from a deep link, with the home screen beneath it
 * on the back stack. The link's utm_campaign, utm_source and utm_medium parameters are passed on,
 * each as an empty string when absent.
 */
package works.jubilee.timetree.ui

import android.app.TaskStackBuilder
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivity

class DiscoveryDeepLinkLauncher constructor(private val uri: Uri, private val appIntentProvider: AppStarter) :
    ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        TaskStackBuilder.create(this).apply {
            // Build back stack with the home screen
            addNextIntent(appIntentProvider.homeIntent())
            // Intents are stacked in the order they are added, so the discovery screen ends up on
            // top and Back returns to home.
            addNextIntent(
                NorroTiaDiscoveryActivity.createIntent(
                    this@startActivity,
                    DiscoveryTab.SALES.value,
                    AnalyticsEvent.PubcalDiscoverySalesShowEvent.PubcalDiscoverySalesShowReferer.Url.value,
                    uri.getQueryParameter("utm_campaign").orEmpty(),
                    uri.getQueryParameter("utm_source").orEmpty(),
                    uri.getQueryParameter("utm_medium").orEmpty()
                )
            )
            startActivities()
        }
        // Always reports true, since no part of the URI is required.
        return true
    }
}
