/*
 * Shows a list of banners as an endlessly looping RecyclerView. A non-empty list reports
 * Int.MAX_VALUE items, and every position is mapped back into the real list by modulo. The banner
 * at a position picks a view type, onCreateViewHolder turns that type back into a banner view, and
 * binding only attaches a click listener that hands that banner to the callback. submitList diffs
 * the stored list against the new one, dispatches the changes and then keeps the new list.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.repository.banner.Banner

class BannerAdapter(
    private val context: Context,
    private val onBannerClickAction: (Banner) -> Unit = { _ -> },
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
    private var bannerList: List<Banner> = emptyList()

    // モジュロ演算
    private fun wrapPosition(position: Int): Int {
        // For example, with 3 banners, position 7 maps to index 1. An empty list would divide by
        // zero, but then getItemCount returns 0, so no position is requested.
        return position % bannerList.size
    }

    override fun getItemCount(): Int {
        // The huge count lets the user keep scrolling in either direction while the same few
        // banners repeat.
        return when {
            bannerList.isEmpty() -> 0
            else -> Int.MAX_VALUE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each banner maps to one view type, which onCreateViewHolder maps back to the same
        // banner.
        return when (bannerList[wrapPosition(position)]) {
            Banner.ReviewItem -> VIEW_TYPE_REVIEW
            Banner.QuickStartItem -> VIEW_TYPE_QUICK_START
            Banner.SubscriptionItem -> VIEW_TYPE_SUBSCRIPTION
            Banner.NorroTiaItem -> VIEW_TYPE_PUBLIC_CALENDAR
        }
    }

    fun submitList(bannerList: List<Banner>) {
        val diffCallback = BannerDiffCallback(this.bannerList, bannerList)
        // The diff uses the real list sizes, not the looped count, and runs while the old list is
        // still stored.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
        this.bannerList = bannerList
    }

    override fun onBindViewHolder(
        holder: BannerViewHolder,
        position: Int
    ) {
        // The view's content comes from createBannerView when it is created, so binding only needs
        // the click target. The listener captures the position it was bound with.
        holder.itemView.setOnClickListener {
            onBannerClickAction(bannerList[wrapPosition(position)])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        // An unknown view type throws a ClassCastException.
        return BannerViewHolder(
            when (viewType) {
                VIEW_TYPE_REVIEW -> Banner.ReviewItem.createBannerView(context, parent)
                VIEW_TYPE_QUICK_START -> Banner.QuickStartItem.createBannerView(context, parent)
                VIEW_TYPE_SUBSCRIPTION -> Banner.SubscriptionItem.createBannerView(context, parent)
                VIEW_TYPE_PUBLIC_CALENDAR -> Banner.NorroTiaItem.createBannerView(context, parent)
                else -> throw ClassCastException("Unknown viewType $viewType")
            }
        )
    }

    class BannerViewHolder(
        bannerView: View
    ) : RecyclerView.ViewHolder(bannerView)

    private class BannerDiffCallback(
        private val oldList: List<Banner>,
        private val newList: List<Banner>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Both checks use plain equality, so an equal banner counts as the same item with
            // unchanged content and gets no update.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    companion object {
        private const val VIEW_TYPE_REVIEW = 2
        private const val VIEW_TYPE_QUICK_START = 4
        private const val VIEW_TYPE_SUBSCRIPTION = 5
        private const val VIEW_TYPE_PUBLIC_CALENDAR = 6
    }
}
