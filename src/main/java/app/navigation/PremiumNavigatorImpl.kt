package app.navigation

import android.content.Context
import javax.inject.Inject
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.premium.domain.PremiumNavigator
import works.jubilee.timetree.util.IntentUtils

/**
 * The premium screen's links: help pages, the privacy policy and the premium terms in custom
 * tabs, and this app's store listing.
 */
class PremiumNavigatorImpl @Inject constructor(
    private val localeManager: LocaleManager,
) : PremiumNavigator {
    override fun openChromeCustomTabs(context: Context, url: String) {
        IntentUtils.launchChromeCustomTabs(context, url)
    }

    override fun openPrivacyPolicy(context: Context) {
        openChromeCustomTabs(context, TimeTreeUrls.getPrivacyPolicyURI(localeManager.currentLocale))
    }

    override fun openPremiumTermOfService(context: Context) {
        openChromeCustomTabs(context, TimeTreeUrls.premiumTermOfServiceURI(context))
    }

    override fun openGooglePlay(context: Context) {
        context.startActivity(IntentUtils.getPlayStoreIntent(context, context.packageName))
    }

    /** The support centre in Japanese, or in English for any other language. */
    override fun openNotSupportedHelp(context: Context, isLanguageJp: Boolean) {
        openChromeCustomTabs(context, "https://support.sharedcalendar.example/hc/" + if (isLanguageJp) "ja" else "en-us")
    }
}
