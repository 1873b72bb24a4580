/*
 * Navigation contract for premium screens. Each method opens one destination from a given Context:
 * a URL in Chrome Custom Tabs, the privacy policy, the premium terms, Google Play, or a help page
 * chosen by language.
 */
package works.jubilee.timetree.premium.domain

import android.content.Context

interface PremiumNavigator {
    fun openChromeCustomTabs(context: Context, url: String)
    fun openPrivacyPolicy(context: Context)
    fun openPremiumTermOfService(context: Context)
    fun openGooglePlay(context: Context)
    fun openNotSupportedHelp(context: Context, isLanguageJp: Boolean)
}
