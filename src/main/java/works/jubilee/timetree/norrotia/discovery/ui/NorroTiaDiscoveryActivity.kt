/*
 * Hosts the discovery screen. The createIntent factories pack a tab number, a referrer and three
 * channel strings as extras, and onCreate reads them into fields before starting the Compose
 * screen with the selected tab held in remembered state. The screen reports shown tabs through
 * trackTabView, which logs a tab-specific analytics event and then overwrites the referer with
 * that tab's name, so each later view is attributed to the tab shown before it.
 */
package works.jubilee.timetree.norrotia.discovery.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.config3.AppEnvironment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.PublicCalendarDiscoveryNavigation
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.norrotia.discovery.ui.composables.NorroTiaDiscoveryScreen

@AndroidEntryPoint
class NorroTiaDiscoveryActivity : NorroTiaDiscoveryActivityBase() {

    @Inject
    lateinit var environmentConfig: AppEnvironment

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var norroTiaDiscoveryNavigation: PublicCalendarDiscoveryNavigation

    /**
     * These are assigned in onCreate before setContent, so they are set before the screen can call
     * trackTabView; referer is reassigned after every logged view.
     */
    private lateinit var referer: String
    private lateinit var channelCampaign: String
    private lateinit var channelSource: String
    private lateinit var channelMedium: String

    private fun readTabFromIntent(): DiscoveryTab {
        // A missing extra reads as FOLLOWED's value 0, and fromValue maps any other unknown number
        // to FOLLOWED as well.
        val value = intent.getIntExtra(EXTRA_TAB, DiscoveryTab.FOLLOWED.value)
        return DiscoveryTab.fromValue(value)
    }

    // イベントロギング
    fun trackTabView(tab: DiscoveryTab) {
        val event = when (tab) {
            DiscoveryTab.FOLLOWED -> AnalyticsEvent.PubcalDiscoveryFollowedShowEvent(
                AnalyticsEvent.PubcalDiscoveryFollowedShowEvent.PubcalDiscoveryFollowedShowReferer.get(referer),
                channelCampaign,
                channelSource,
                channelMedium
            )
            DiscoveryTab.SALES -> AnalyticsEvent.PubcalDiscoverySalesShowEvent(
                AnalyticsEvent.PubcalDiscoverySalesShowEvent.PubcalDiscoverySalesShowReferer.get(referer),
                channelCampaign,
                channelSource,
                channelMedium
            )
        }
        eventLogger.logEvent(event)

        // Example: opened with referrer "x", the first FOLLOWED view logs "x", and a following
        // SALES view logs "pubcal_discovery_followed".
        referer = when (tab) {
            DiscoveryTab.FOLLOWED -> "pubcal_discovery_followed"
            DiscoveryTab.SALES -> "pubcal_discovery_sales"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so every field is initialized and the event
        // constructors never receive null.
        referer = intent.getStringExtra(EXTRA_REFERRER) ?: ""
        channelCampaign = intent.getStringExtra(EXTRA_CHANNEL_CAMPAIGN) ?: ""
        channelSource = intent.getStringExtra(EXTRA_CHANNEL_SOURCE) ?: ""
        channelMedium = intent.getStringExtra(EXTRA_CHANNEL_MEDIUM) ?: ""
        setContent {
            // The initial tab comes from the intent; if the activity is recreated, this block runs
            // again and the intent's tab is used once more.
            var tab by remember { mutableStateOf(readTabFromIntent()) }
            ScreenTheme {
                NorroTiaDiscoveryScreen(
                    selectedTab = tab,
                    salesURL = Uri.parse(environmentConfig.webUrl + SALES_PATH),
                    onBack = { finish() },
                    logShown = ::trackTabView,
                    onTabSelected = { tab = it },
                    onClickInterestedListIcon = { norroTiaDiscoveryNavigation.openPublicEventInterestedList(this) },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_TAB: String = "public_calendar_discovery_tab"
        private const val EXTRA_REFERRER: String = "public_calendar_discovery_referrer"
        private const val EXTRA_CHANNEL_CAMPAIGN: String = "channel_campaign"
        private const val EXTRA_CHANNEL_SOURCE: String = "channel_source"
        private const val EXTRA_CHANNEL_MEDIUM: String = "channel_medium"
        private const val SALES_PATH: String = "/public_calendar_discoveries/sales/"

        /**
         * Delegates to the integer overload, so the three channel extras are stored as empty
         * strings.
         */
        fun createIntent(
            context: Context,
            tab: DiscoveryTab,
            referrer: String,
        ): Intent {
            return createIntent(context, tab.value, referrer)
        }

        fun createIntent(
            context: Context,
            tab: Int,
            referrer: String,
            channelCampaign: String = "",
            channelSource: String = "",
            channelMedium: String = "",
        ): Intent {
            // The extra keys written here are the same constants that onCreate and
            // readTabFromIntent read back.
            return Intent(context, NorroTiaDiscoveryActivity::class.java).apply {
                putExtra(EXTRA_TAB, tab)
                putExtra(EXTRA_REFERRER, referrer)
                putExtra(EXTRA_CHANNEL_CAMPAIGN, channelCampaign)
                putExtra(EXTRA_CHANNEL_SOURCE, channelSource)
                putExtra(EXTRA_CHANNEL_MEDIUM, channelMedium)
            }
        }
    }
}
