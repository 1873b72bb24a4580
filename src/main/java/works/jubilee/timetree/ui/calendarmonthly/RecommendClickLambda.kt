/*
 * Handles a click on an embedded recommendation. It logs a conversion, then logs the click with
 * the recommendation's ids, category and keyword plus the adapter's log event date. Finally it
 * opens the clicked URL in Chrome Custom Tabs.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlin.jvm.functions.Function3
import works.jubilee.timetree.components.recommend.ui.RecommendEventEmbedView
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

internal class RecommendClickLambda(
    private val adapter: DailyEventAdapter,
    private val recommendData: RecommendDataDomainModel,
    private val view: RecommendEventEmbedView
) : Function3<
    Long,
    String,
    String,
    Unit
    > {
    override fun invoke(position: Long, infoTitle: String, clickUrl: String) {
        adapter.logRecommendConversion(
            recommendData,
            position,
            infoTitle,
            clickUrl
        )
        adapter.recommendLogger.click(
            recommendData.uuid,
            recommendData.eventId,
            adapter.recommendLogEventDate,
            recommendData.id,
            position,
            recommendData.category,
            recommendData.keyword,
            infoTitle
        )
        // Both log calls run before the URL is opened, and each gets the same position and info
        // title.
        launchChromeCustomTabs(view.context, clickUrl)
    }
}
