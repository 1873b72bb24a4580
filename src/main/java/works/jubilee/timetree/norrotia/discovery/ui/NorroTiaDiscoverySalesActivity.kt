/*
 * Shows the public calendar discoveries sales page in a web view under a top bar, and logs one
 * viewed event when the activity first starts. Callers build the launching intent with
 * createIntent. Its extras carry the referrer and channel fields, and logSalesViewed reads them
 * back under the same key constants. onCreate sets the Compose content: the bar either closes the
 * activity or opens the interested list, and the web view loads the configured web URL followed by
 * a fixed path.
 */
package works.jubilee.timetree.norrotia.discovery.ui

import Ik.NorroTiaDiscoveryNavigation
import Lj.EventLogger
import Lj.NorroTiaDiscoveryEvent
import Pj.Experiments
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import javax.inject.Inject
import app.buildconfig.EnvironmentConfig
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.norrotia.discovery.ui.composables.NorroTiaDiscoveryBar
import works.jubilee.timetree.norrotia.discovery.ui.composables.NorroTiaWebView

class NorroTiaDiscoverySalesActivity : NorroTiaDiscoveryBaseActivity() {

    /**
     * These injected fields are lateinit, so reading one before it is set throws. They are first
     * read inside setContent.
     */
    @Inject
    internal lateinit var environmentConfig: EnvironmentConfig

    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * The InterestedList flag is read during composition and decides whether the bar shows the
     * interested list action.
     */
    @Inject
    internal lateinit var experiments: Experiments

    @Inject
    internal lateinit var norroTiaDiscoveryNavigation: NorroTiaDiscoveryNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme(isEdgeToEdge = true) {
                // LaunchedEffect(Unit) runs once when this scope enters composition, and the saved
                // state check keeps a recreated activity from logging the same visit again.
                LaunchedEffect(Unit) {
                    if (savedInstanceState == null) {
                        logSalesViewed()
                    }
                }

                // The Scaffold hands the bar's insets to the content as paddingValues, which keeps
                // the web view from drawing under the bar.
                Scaffold(
                    topBar = {
                        NorroTiaDiscoveryBar(
                            barType = NorroTiaDiscoveryBarType.SALES,
                            title = null,
                            showInterestedList = experiments.isTrue(Experiments.Flag.InterestedList),
                            onCloseClick = { finish() },
                            onInterestedListClick = {
                                norroTiaDiscoveryNavigation.openNorroTiaInterestedList(this)
                            },
                        )
                    }
                ) { paddingValues: PaddingValues ->
                    NorroTiaWebView(
                        modifier = Modifier.padding(paddingValues),
                        uri = Uri.parse(environmentConfig.webUrl + SALES_PATH),
                    )
                }
            }
        }
    }

    private fun logSalesViewed() {
        // A missing extra becomes an empty string, so every field of the event is non-null. The
        // raw referrer string is turned into the event's Referrer type through Referrer.get.
        val referrer = intent.getStringExtra(EXTRA_REFERRER) ?: ""
        val eventViewedReferrer = NorroTiaDiscoveryEvent.Viewed.Referrer.get(referrer)
        val channelCampaign = intent.getStringExtra(EXTRA_CHANNEL_CAMPAIGN) ?: ""
        val channelSource = intent.getStringExtra(EXTRA_CHANNEL_SOURCE) ?: ""
        val channelMedium = intent.getStringExtra(EXTRA_CHANNEL_MEDIUM) ?: ""
        val event = NorroTiaDiscoveryEvent.Viewed(
            referrer = eventViewedReferrer,
            channelCampaign = channelCampaign,
            channelSource = channelSource,
            channelMedium = channelMedium,
        )
        eventLogger.logEvent(event)
    }

    companion object {
        /**
         * The path is joined to webUrl by plain concatenation, with no separator added or removed.
         */
        private const val SALES_PATH = "/public_calendar_discoveries/sales/"

        private const val EXTRA_REFERRER = "public_calendar_discovery_referrer"
        private const val EXTRA_CHANNEL_CAMPAIGN = "channel_campaign"
        private const val EXTRA_CHANNEL_SOURCE = "channel_source"
        private const val EXTRA_CHANNEL_MEDIUM = "channel_medium"

        /**
         * Only referrer is required. The channel fields default to empty strings, so an omitted
         * channel argument and a missing extra look the same when the event is logged.
         */
        fun createIntent(
            context: Context,
            referrer: String,
            channelCampaign: String = "",
            channelSource: String = "",
            channelMedium: String = "",
        ): Intent {
            return Intent(context, NorroTiaDiscoverySalesActivity::class.java).apply {
                putExtra(EXTRA_REFERRER, referrer)
                putExtra(EXTRA_CHANNEL_CAMPAIGN, channelCampaign)
                putExtra(EXTRA_CHANNEL_SOURCE, channelSource)
                putExtra(EXTRA_CHANNEL_MEDIUM, channelMedium)
            }
        }
    }
}
