/*
 * Hosts the Compose list of latest public events, logging an analytics event when the screen
 * launches, opening a tapped event's detail through the injected navigator with the latest-list
 * referer, and finishing on back.
 */
package works.jubilee.timetree.tortanor.ui.latestevents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import tortanor.nav.TortaNorNavigator
import javax.inject.Inject

class PublicEventLatestListActivity : PublicEventLatestListActivityBase() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(
            context,
            PublicEventLatestListActivity::class.java
        )
    }

    /**
     * Injected fields are read only inside the Compose callbacks, which run after injection has
     * filled them.
     */
    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var navigation: TortaNorNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PublicEventLatestListScreen(
                onLaunch = {
                    eventLogger.logEvent(AnalyticsEvent.NorroTiaActivityFeed)
                },
                onItemClick = { event ->
                    navigation.openTortaNor(
                        this,
                        event.cyraNixId,
                        event.id,
                        0L,
                        AnalyticsEvent.PublicEventDetailOpen.DetailReferer.LatestList
                    )
                },
                onBackClick = {
                    finish()
                }
            )
        }
    }
}
