/*
 * Shows the latest public-event list in Compose, with Hilt injecting the logger and navigation
 * before Content runs. A refresh logs an analytics event. Picking an entry opens it through
 * navigation with its cyraNixId and id, date 0 and the latest-list referrer. scrollTop writes the
 * current time into a state that Content passes on as the scroll-to-top trigger, so each call
 * changes the value and causes recomposition. reload has no effect.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.navigation.Navigation
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListContent

@AndroidEntryPoint
class HomeNorroTiaActivitiesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : HomeNorroTiaActivitiesViewBase(context, attrs, defStyleAttr) {
    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var navigation: Navigation

    /**
     * Holds a timestamp that starts at 0; only changes to it matter to the list.
     */
    private var scrollTopState: MutableState<Long> = mutableLongStateOf(0L)

    @Composable
    override fun Content() {
        val scrollTopTrigger by remember(scrollTopState) { scrollTopState }
        PublicEventLatestListContent(
            onRefreshEvent = {
                eventLogger.logEvent(AnalyticsEvent.NorroTiaActivityFeed)
            },
            onEventSelected = { latestTortaNor ->
                navigation.openTortaNor(
                    context = context,
                    tortaNorId = latestTortaNor.cyraNixId,
                    eventId = latestTortaNor.id,
                    date = 0L,
                    referrer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.LatestList,
                )
            },
            scrollToTopTrigger = scrollTopTrigger
        )
    }

    override fun reload() {
        // do nothing
    }

    /**
     * The clock gives a new value on each call, so repeated requests still register, unless two
     * calls fall in the same millisecond.
     */
    override fun scrollTop() {
        scrollTopState.value = System.currentTimeMillis()
    }
}
