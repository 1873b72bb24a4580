/*
 * Opens the discovery screen on its followed tab from a link, always returning true.
 * TaskStackBuilder builds a fresh back stack with the home intent beneath the discovery screen, so
 * back leads home.
 */
package works.jubilee.timetree.ui

import app.analytics.AnalyticsEvent
import android.app.TaskStackBuilder
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivity

internal class NorroTiaDiscoveryLauncher(
    private val uri: Uri,
    private val appIntentProvider: AppStarter
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        TaskStackBuilder
            .create(activity)
            .addNextIntent(appIntentProvider.homeIntent())
            .addNextIntent(
                NorroTiaDiscoveryActivity.createIntent(
                    activity = activity,
                    tab = DiscoveryTab.FOLLOWED.value,
                    referer = AnalyticsEvent.DiscoveryOpen.Referer.Url.value,
                    utmCampaign = uri.getQueryParameter("utm_campaign") ?: "",
                    utmSource = uri.getQueryParameter("utm_source") ?: "",
                    utmMedium = uri.getQueryParameter("utm_medium") ?: ""
                )
            )
            .startActivities()
        return true
    }
}
