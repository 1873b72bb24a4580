/*
 * Opens the premium subscription screen for a subscription link and always reports true. The
 * referer query parameter is mapped through PremiumGuideDisplayReferer.get, and the Url referer is
 * used when the parameter is missing or maps to null. The screen is always opened with the General
 * feature.
 */
package works.jubilee.timetree.ui

import app.analytics.AnalyticsEvent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity

class SubscriptionLinkAction(
    private val uri: Uri,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val referer = uri.getQueryParameter("referer")?.let { AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.get(it) }
            ?: AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Url
        this.startActivity(
            PremiumSubscriptionActivity.createIntent(
                this,
                referer,
                PremiumFeaturedFeature.General,
            ),
        )
        return true
    }
}
