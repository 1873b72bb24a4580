/*
 * Composable body for a recommendation row. It builds an embed view from the item's recommend
 * data, wires its clicks to RecommendClickLambda, renders its content and enables impression
 * logging on the row's holder.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function2
import works.jubilee.timetree.components.recommend.ui.RecommendEventEmbedView

internal class RecommendEventContent(
    private val item: DailyEventAdapter.DailyItem.EventItem,
    private val adapter: DailyEventAdapter,
    private val holder: RecyclerView.ViewHolder
) : Function2<
    Composer,
    Int,
    Unit
    > {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Throws IllegalArgumentException if the item carries no recommend data.
        val recommendData = requireNotNull(item.recommendData)
        // A new embed view is made on each invocation and passes itself to the click handler,
        // which uses its context.
        val recommendView = RecommendEventEmbedView(adapter.context).apply {
            setRecommendData(
                recommendData,
                RecommendClickLambda(
                    adapter,
                    recommendData,
                    this
                )
            )
        }
        // After drawing, the holder is cast to RecommendViewHolder; any other holder type throws
        // ClassCastException.
        recommendView.Content()
        (holder as DailyEventAdapter.RecommendViewHolder).enableImpression(
            recommendData,
            adapter.recommendLogEventDate
        )
    }
}
