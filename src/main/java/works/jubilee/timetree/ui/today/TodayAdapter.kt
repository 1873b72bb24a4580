package works.jubilee.timetree.ui.today

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.model.TodayItem

/**
 * The Today sheet's list: a view for each item (an articles module, the load error, the
 * unsupported time zone); the items whose views are not in the build take an empty row.
 */
class TodayAdapter(private val viewModel: TodayViewModel) :
    ListAdapter<TodayItem, TodayAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val view: TodayAdapterItemView) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TodayItem.ArticlesItem -> VIEW_ARTICLES
        TodayItem.Error -> VIEW_ERROR
        TodayItem.UnsupportedTimeZone -> VIEW_TIME_ZONE
        else -> VIEW_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        val view = when (viewType) {
            VIEW_ARTICLES -> TodayArticleItemView(context)
            VIEW_ERROR -> TodayNetworkErrorItemView(context)
            VIEW_TIME_ZONE -> TodayTimeZoneErrorItemView(context)
            else -> object : TodayAdapterItemView(context, null, 0) {}
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.onBind(getItem(position), viewModel)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.view.unBind()
    }

    /** Redraws the first item of [type], e.g. after its pin changed. */
    fun notifyFirstItemOfType(type: TodayItemType) {
        val position = currentList.indexOfFirst { it.type == type }
        if (position >= 0) notifyItemChanged(position)
    }

    private companion object {
        const val VIEW_EMPTY = 0
        const val VIEW_ARTICLES = 1
        const val VIEW_ERROR = 2
        const val VIEW_TIME_ZONE = 3

        val DIFF = object : DiffUtil.ItemCallback<TodayItem>() {
            override fun areItemsTheSame(oldItem: TodayItem, newItem: TodayItem) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: TodayItem, newItem: TodayItem) = oldItem == newItem
        }
    }
}
