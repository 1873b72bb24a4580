/*
 * Builds and hosts the premium subscription screen. Callers get an Intent from createIntent, which
 * packs the referer and featured feature into one Args extra for SubscriptionViewModel. On
 * creation the activity sets PremiumSubscriptionScreen as its Compose content and gives it three
 * callbacks. Each callback opens a web page (privacy policy, terms of service, or a help page
 * picked by action) through launchChromeCustomTabs, so the screen itself never navigates.
 */
package works.jubilee.timetree.ui.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import java.util.Locale
import app.resources4.StringResources as StringRes
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.net.LegalUrls
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.components.PremiumAction
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionScreen
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

class PremiumSubscriptionActivity : BaseActivity() {

    companion object {
        /**
         * featuredFeatures defaults to General, so callers that pass only a referer still get a
         * complete Args value.
         */
        fun createIntent(
            context: Context,
            referer: EventLogger2.EventReferers.EventReferer,
            featuredFeatures: PremiumFeaturedFeature = PremiumFeaturedFeature.General,
        ) = Intent(context, PremiumSubscriptionActivity::class.java).also {
            // Both values travel together in one Args object under this fixed key, so whatever
            // reads the arguments must use the same key string.
            it.putExtra("mavericks:arg", SubscriptionViewModel.Args(referer, featuredFeatures))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each callback is wrapped in remember keyed on the activity, so recomposition reuses
            // the same lambda instance instead of handing the screen a new one every time.
            PremiumSubscriptionScreen(
                openPrivacyPolicy = remember(this) {
                    { locale: Locale ->
                        launchChromeCustomTabs(this, LegalUrls.getPrivacyPolicyURI(locale))
                    }
                },
                openTermOfService = remember(this) {
                    {
                        launchChromeCustomTabs(this, LegalUrls.getPremiumTermOfServiceURI())
                    }
                },
                onClickAction = remember(this) {
                    { action: PremiumAction ->
                        when (action) {
                            // The when has no else branch, so a new PremiumAction value makes this
                            // fail to compile until it is handled here; each branch resolves a
                            // help URL from string resources at click time.
                            PremiumAction.Cancellation -> launchChromeCustomTabs(
                                this,
                                getString(StringRes.premium_cancellation_help_url),
                            )
                            PremiumAction.Receipt -> launchChromeCustomTabs(
                                this,
                                getString(StringRes.premium_receipt_help_url),
                            )
                            PremiumAction.MoreQuestions ->
                                launchChromeCustomTabs(this, getString(StringRes.premium_more_help_url))
                        }
                    }
                }
            )
        }
    }
}
