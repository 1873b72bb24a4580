package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.components.recommend.ui.RecommendEventEmbedView
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragment
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

/**
 * Content for recommend items (Ad or TodoAiAssist) in daily events list
 */
internal class RecommendItemContent(
    private val item: DailyEventAdapter.DailyItem.EventItem,
    private val adapter: DailyEventAdapter,
    private val holder: RecyclerView.ViewHolder,
) {
    @Composable
    operator fun invoke() {
        // Binding the value to a val lets each branch use the smart-cast subtype.
        when (val recommendData = item.recommendData) {
            is RecommendDataDomainModel.Ad -> {
                val embedView = RecommendEventEmbedView(adapter.context)
                embedView.setOnOptionClick(
                    remember(embedView) {
                        {
                            val menu = AdsMenuDialogFragment.newInstanceRecommendMenu()
                            // The embed view's context must resolve to a FragmentActivity, or the
                            // cast throws.
                            val activity = embedView.context.requireActivityContext() as FragmentActivity
                            menu.show(activity.supportFragmentManager, "ad_menu")
                        }
                    },
                )
                // The click lambda is remembered on adapter, data and view, so a new one is built
                // when any of them changes.
                embedView.setRecommendData(
                    recommendData,
                    remember(adapter, recommendData, embedView) {
                        { id: Long, infoTitle: String, clickUrl: String ->
                            adapter.onRecommendItemClicked(recommendData, id, infoTitle, clickUrl)
                            // The click log combines the adapter's recommendLogEventDate, the
                            // data's ids, category and keyword, and the tapped item's id and
                            // title.
                            adapter.clickRecommendUseCase.invoke(
                                recommendData.uuid,
                                recommendData.eventId,
                                adapter.recommendLogEventDate,
                                recommendData.id,
                                id,
                                recommendData.category,
                                recommendData.keyword,
                                infoTitle,
                            )
                            // The URL opens only after the adapter callback and the log call.
                            launchChromeCustomTabs(embedView.context, clickUrl)
                        }
                    },
                )
                // After the content is drawn, the holder, which must be an EventViewHolder, starts
                // impression tracking.
                embedView.Content()
                (holder as DailyEventAdapter.EventViewHolder).enableImpression(recommendData, adapter.recommendLogEventDate)
            }
            is RecommendDataDomainModel.TodoAiAssist -> {
                AiAssistRecommend(
                    modifier = Modifier
                        .height(40.dp)
                        .padding(end = 16.dp),
                    category = recommendData.category,
                    onClick = remember(adapter, recommendData, item) {
                        {
                            // Nothing happens when the adapter has no AI assist callback.
                            adapter.onAiAssistClick?.invoke(
                                recommendData.category,
                                item.instance.ovenEvent,
                            )
                        }
                    },
                )
            }
            else -> {}
        }
    }
}
