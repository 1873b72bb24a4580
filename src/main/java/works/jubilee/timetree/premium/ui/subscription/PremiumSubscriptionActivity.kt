/*
 * Hosts the premium subscription Compose screen and routes its privacy, terms, Google Play and
 * help callbacks to the injected PremiumNavigator, with the activity as the context. Each callback
 * reads the injected fields only when the user taps, not while the screen is being built. The
 * companion's createIntent puts the referer and featured feature into SubscriptionViewModel.Args
 * so the screen's view model can read them from the intent.
 */
package works.jubilee.timetree.premium.ui.subscription

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import javax.inject.Provider
import app.resources4.StringResources
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.PremiumNavigator
import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType

class PremiumSubscriptionActivity : PremiumSubscriptionActivityBase() {
    @Inject
    lateinit var premiumNavigation: PremiumNavigator

    /**
     * Held as a Provider, so a LocaleManager is fetched only when the NotSupported help action
     * runs.
     */
    @Inject
    lateinit var localeManager: Provider<LocaleManager>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both insets are turned off, so the screen's content extends behind the status bar and
        // the navigation bar.
        enableEdgeToEdgeWithInsets(insetToStatusBar = false, insetToNavigationBar = false)
        super.onCreate(savedInstanceState)
        setContent {
            PremiumSubscriptionScreen(
                onPrivacyPolicyClick = { premiumNavigation.openPrivacyPolicy(context = this) },
                onTermsClick = { premiumNavigation.openPremiumTermOfService(context = this) },
                onHelpClick = { action ->
                    when (action) {
                        // Three of the four help targets open a help URL from string resources in
                        // a Chrome Custom Tab. NotSupported goes through its own navigator method
                        // instead.
                        ErrorHelpType.Cancellation -> {
                            premiumNavigation.openChromeCustomTabs(
                                this,
                                getString(StringResources.premium_cancellation_help_url)
                            )
                        }

                        ErrorHelpType.Receipt -> {
                            premiumNavigation.openChromeCustomTabs(
                                this,
                                getString(StringResources.premium_receipt_help_url)
                            )
                        }

                        ErrorHelpType.MoreQuestions -> {
                            premiumNavigation.openChromeCustomTabs(
                                this,
                                getString(StringResources.premium_more_help_url)
                            )
                        }

                        ErrorHelpType.NotSupported -> {
                            // Passes the result of isLanguageJp for the current locale, worked out
                            // at click time, so a locale change while the screen is open is picked
                            // up.
                            premiumNavigation.openNotSupportedHelp(this, localeManager.get().let { it.isLanguageJp(it.currentLocale) })
                        }
                    }
                },
                onGooglePlayClick = { premiumNavigation.openGooglePlay(context = this) }
            )
        }
    }

    companion object {
        /**
         * featuredFeatures defaults to General when a caller passes only a referer.
         */
        fun createIntent(
            context: Context,
            referer: AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer,
            featuredFeatures: PremiumFeaturedFeature = PremiumFeaturedFeature.General
        ): Intent {
            return Intent(context, PremiumSubscriptionActivity::class.java).apply {
                // "mavericks:arg" is the key Mavericks reads view model arguments from. Args goes
                // through putExtra, so it has to be Parcelable or Serializable.
                putExtra("mavericks:arg", SubscriptionViewModel.Args(referer, featuredFeatures))
            }
        }
    }
}
