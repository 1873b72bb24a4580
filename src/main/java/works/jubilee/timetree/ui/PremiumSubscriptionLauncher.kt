/*
 * Opens the premium subscription screen for a deep link, taking the analytics referer from the
 * link's "referer" query parameter and always passing the general featured feature; it always
 * reports true.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity

class PremiumSubscriptionLauncher(
    private val uri: Uri,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        // A missing parameter and a value that get does not match both fall back to Url, so any
        // unrecognised value behaves like a link with no referer.
        val referer = when (val r = uri.getQueryParameter("referer")) {
            null -> app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Url
            else -> app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.get(r)
                ?: app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Url
        }
        val intent = PremiumSubscriptionActivity.createIntent(
            activity,
            referer,
            PremiumFeaturedFeature.General
        )
        activity.startActivity(intent)
        return true
    }
}
