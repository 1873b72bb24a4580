/*
 * Shows up to three news articles in a nested RecyclerView, plus a launch button that sends a
 * Dismiss action through the view model's callbacks. Each bind builds a new NewsAdapter around the
 * given view model, attaches it, adds a bottom-spacing decoration if none exists yet, and submits
 * the trimmed list. The adapter turns each NewsItem into a layout id that serves as its view type,
 * and inflates the matching binding for that type. Only article rows get data and a click, which
 * opens the article link through the view model.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.R.dimen as Dimens
import works.jubilee.timetree.R.layout as LayoutIds
import works.jubilee.timetree.constant.NewsItem
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.NewsListErrorItemBinding
import works.jubilee.timetree.databinding.NewsListLoadingItemBinding
import works.jubilee.timetree.databinding.TodayNewsItemBinding
import works.jubilee.timetree.databinding.TodayNewsListItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

class TodayNewsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attrs, defStyleAttr) {

    lateinit var viewModel: TodayViewModel

    private val binding: TodayNewsItemBinding
    /**
     * Replaced on every bind, so it always holds the view model from the latest bind.
     */
    private lateinit var adapter: NewsAdapter

    init {
        binding = TodayNewsItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onBind(
        todayItem: TodayItem,
        viewModel: TodayViewModel
    ) {
        this.viewModel = viewModel
        this.adapter = NewsAdapter(context, viewModel)
        binding.newsList.adapter = this.adapter
        // The check matters because onBind can run again on the same view; each extra decoration
        // would add another bottom offset.
        if (binding.newsList.itemDecorationCount == 0) binding.newsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The default call leaves the offsets at zero, so each row gets only this bottom
                // gap.
                outRect.bottom = context.resources.getDimensionPixelOffset(Dimens.space_16dp)
            }
        })
        // At most three articles are shown
        adapter.submitList((todayItem as TodayItem.NewsSection.Articles).newsArticles.take(3))

        // The button opens nothing itself; it passes Dismiss to callbacks.onNext.
        binding.launch.setOnClickListener { viewModel.callbacks.onNext(TodayViewModel.Action.Dismiss) }
    }

    class NewsAdapter(
        val context: Context,
        val viewModel: TodayViewModel
    ) : ListAdapter<NewsItem, BindingViewHolder<out ViewDataBinding>>(diffCallback) {

        companion object {
            /**
             * Rows are matched by type alone: two items with equal type count as the same row and
             * are redrawn only when equals reports a difference.
             */
            private val diffCallback = object : DiffUtil.ItemCallback<NewsItem>() {
                override fun areItemsTheSame(
                    oldItem: NewsItem,
                    newItem: NewsItem
                ): Boolean = oldItem.type == newItem.type

                override fun areContentsTheSame(
                    oldItem: NewsItem,
                    newItem: NewsItem
                ): Boolean = oldItem == newItem
            }
        }

        // The layout id doubles as the view type
        override fun getItemViewType(position: Int): Int {
            // Each id returned here needs a matching branch in onCreateViewHolder, or that method
            // throws IllegalArgumentException.
            return when (getItem(position)) {
                is NewsItem.Article -> LayoutIds.view_today_news_list_item
                NewsItem.Error -> LayoutIds.view_news_list_error
                NewsItem.Loading -> LayoutIds.view_news_list_loading
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
            when (getItem(position)) {
                is NewsItem.Article -> {
                    val binding = holder.binding as TodayNewsListItemBinding
                    binding.newsArticle = getItem(position) as NewsItem.Article
                    // The whole row is clickable and opens the article at this position.
                    binding.rootContainer.setOnClickListener { onArticleClick(position, it) }
                }
                // Error and loading rows show only their static layouts, so nothing is bound to
                // them.
                NewsItem.Error -> {
                }
                NewsItem.Loading -> {
                }
            }
        }

        /**
         * Inflated with the parent for layout params but not attached, since RecyclerView attaches
         * the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<out ViewDataBinding> {
            return when (viewType) {
                LayoutIds.view_today_news_list_item ->
                    BindingViewHolder(TodayNewsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                LayoutIds.view_news_list_error ->
                    BindingViewHolder(NewsListErrorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                LayoutIds.view_news_list_loading ->
                    BindingViewHolder(NewsListLoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else -> throw IllegalArgumentException()
            }
        }

        private fun onArticleClick(position: Int, view: View) {
            // Reads the item at the given position again, casts it to Article and hands its link
            // URL to the view model.
            viewModel.launchWebView((getItem(position) as NewsItem.Article).linkUrl)
        }
    }
}
