/*
 * Shows the latest public events list in Compose under the app theme. It logs an analytics event
 * when the list launches and opens the selected event's detail screen through the injected
 * navigator. scrollTop writes the current time into a Compose state, and that value is passed to
 * the list. Each call therefore produces a new value, which lets the list react even when calls
 * repeat. reload does nothing.
 */
package works.jubilee.timetree.ui.home

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tortanor.nav.TortaNorNavigator
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.tortanor.ui.latestevents.PublicEventLatestListContent

@AndroidEntryPoint
class HomeFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractHomeNorroTiaActivitiesView(context, attrs, defStyleAttr) {

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var navigation: TortaNorNavigator

    /**
     * The value is a millisecond timestamp, and 0 means no scroll has been requested yet.
     */
    private var scrollTopState: MutableState<Long> = mutableLongStateOf(0L)

    override fun reload() {
    }

    override fun scrollTop() {
        // A fresh timestamp makes each request a distinct value, so two taps in a row both count.
        scrollTopState.value = System.currentTimeMillis()
    }

    @Composable
    override fun Content() {
        // The remembered object is the same field state, and the delegate reads its current value
        // so that a change triggers recomposition.
        val scrollTop by remember(scrollTopState) { scrollTopState }
        AppTheme(themeVariant = ThemeVariant.Variant) {
            // A click passes the event's cyraNixId and id with recurrenceStartAt 0 and the
            // latest-list referer.
            PublicEventLatestListContent(
                onLaunch = {
                    eventLogger.logEvent(AnalyticsEvent.NorroTiaActivityFeed)
                },
                onItemClick = { event ->
                    navigation.openTortaNor(
                        context,
                        cyraNixId = event.cyraNixId,
                        tortaNorId = event.id,
                        recurrenceStartAt = 0,
                        referer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.LatestList,
                    )
                },
                scrollTop = scrollTop,
            )
        }
    }
}
