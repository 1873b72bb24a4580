/*
 * Maps each Today item to a view type, builds the matching TodayAdapterItemView and lets that view
 * bind itself against the view model; recycled views are unbound. A group item becomes a GroupView
 * that builds one child view per member through the same type mapping, so grouped modules reuse
 * the standalone views. Items are matched across updates by their type, so a module whose content
 * changes is redrawn in place.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.model.TodayItem

/**
 * The Today sheet's list: a view for each item (an articles module; the group of weather (its
 * location setting and error), news and fortune; the load error; the unsupported time zone); the items whose views are not in the build
 * (header, the weather forecast, notice, sales, greeting card) take an empty row.
 */
class TodayAdapter(private val viewModel: TodayViewModel) :
    ListAdapter<TodayItem, TodayAdapter.ViewHolder>(DIFF) {

    /**
     * Holds the view with its own type, so binding and recycling can call onBind and unBind
     * without casts.
     */
    class ViewHolder(val view: TodayAdapterItemView) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = createView(parent.context, viewType)
        /**
         * The item views are built in code with no parent, so they get their layout params here:
         * full width, height of their content.
         */
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    /**
     * Object values are matched by equality and classes with is; anything unlisted falls to
     * VIEW_EMPTY and gets a blank view.
     */
    private fun viewTypeOf(item: TodayItem): Int = when (item) {
        is TodayItem.ArticlesSection -> VIEW_ARTICLES
        is TodayItem.Group -> VIEW_GROUP
        is TodayItem.FortuneSection.Fortune -> VIEW_FORTUNE
        TodayItem.FortuneSection.InvalidParameter -> VIEW_FORTUNE_BIRTHDAY_SETTING
        TodayItem.FortuneSection.Error -> VIEW_FORTUNE_ERROR
        TodayItem.WeatherSection.Empty -> VIEW_WEATHER_LOCATION_SETTING
        TodayItem.WeatherSection.UnsupportedParameter -> VIEW_WEATHER_LOCATION_RESET
        TodayItem.WeatherSection.Error -> VIEW_WEATHER_ERROR
        is TodayItem.NewsSection.Articles -> VIEW_NEWS
        TodayItem.NewsSection.Empty -> VIEW_NEWS_ERROR
        TodayItem.Error -> VIEW_ERROR
        TodayItem.UnsupportedTimeZone -> VIEW_TIME_ZONE
        else -> VIEW_EMPTY
    }

    /**
     * Must stay in step with viewTypeOf: a type that viewTypeOf returns but this when lacks gets
     * the blank view.
     */
    private fun createView(context: Context, viewType: Int): TodayAdapterItemView = when (viewType) {
        VIEW_ARTICLES -> TodayArticleItemView(context)
        VIEW_GROUP -> GroupView(context)
        VIEW_FORTUNE -> TodayFortuneItemView(context)
        VIEW_FORTUNE_BIRTHDAY_SETTING -> TodayFortuneBirthdaySettingItemView(context)
        VIEW_FORTUNE_ERROR -> TodayFortuneTemporaryErrorItemView(context)
        VIEW_WEATHER_LOCATION_SETTING -> TodayWeatherLocationSettingItemView(context)
        VIEW_WEATHER_LOCATION_RESET -> TodayWeatherLocationResetItemView(context)
        VIEW_WEATHER_ERROR -> TodayWeatherTemporaryErrorItemView(context)
        VIEW_NEWS -> TodayNewsItemView(context)
        VIEW_NEWS_ERROR -> TodayNewsErrorItemView(context)
        VIEW_ERROR -> TodayNetworkErrorItemView(context)
        VIEW_TIME_ZONE -> TodayTimeZoneErrorItemView(context)
        else -> object : TodayAdapterItemView(context, null, 0) {}
    }

    /** The items of a group (the header, weather, news and fortune), one under the other. */
    private inner class GroupView(context: Context) : TodayAdapterItemView(context, null, 0) {
        /**
         * One vertical column, added once as the only child; each bind empties and refills it.
         */
        private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }

        override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
            // Emptying first keeps a recycled group from showing the previous group's children.
            // Children are built anew on every bind rather than recycled; GroupView does not
            // override unBind, so onViewRecycled's call does not reach them through this class.
            column.removeAllViews()
            (todayItem as TodayItem.Group).items.forEach { item ->
                column.addView(createView(context, viewTypeOf(item)).also { it.onBind(item, viewModel) })
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.onBind(getItem(position), viewModel)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.view.unBind()
    }

    /** Redraws the first item of [type], e.g. after its pin changed. */
    fun notifyFirstItemOfType(type: TodayItemType) {
        // Matches on type, the same key DIFF uses; only the first match is redrawn, and a type not
        // in the list gives -1 and does nothing.
        val position = currentList.indexOfFirst { it.type == type }
        if (position >= 0) notifyItemChanged(position)
    }

    private companion object {
        /**
         * These are only view type keys: they must stay distinct, and viewTypeOf and createView
         * must use the same ones.
         */
        const val VIEW_EMPTY = 0
        const val VIEW_ARTICLES = 1
        const val VIEW_ERROR = 2
        const val VIEW_TIME_ZONE = 3
        const val VIEW_GROUP = 4
        const val VIEW_FORTUNE = 5
        const val VIEW_FORTUNE_BIRTHDAY_SETTING = 6
        const val VIEW_FORTUNE_ERROR = 7
        const val VIEW_NEWS = 8
        const val VIEW_NEWS_ERROR = 9
        const val VIEW_WEATHER_LOCATION_SETTING = 10
        const val VIEW_WEATHER_LOCATION_RESET = 11
        const val VIEW_WEATHER_ERROR = 12

        val DIFF = object : DiffUtil.ItemCallback<TodayItem>() {
            // The same object, or the same non-null type, counts as the same item; two items with
            // a null type are the same only when identical, so typeless items are never paired
            // with one another.
            override fun areItemsTheSame(oldItem: TodayItem, newItem: TodayItem) =
                oldItem === newItem || (oldItem.type != null && oldItem.type == newItem.type)
            override fun areContentsTheSame(oldItem: TodayItem, newItem: TodayItem) = oldItem == newItem
        }
    }
}
