/*
 * Shows the news list by feeding the view model's LoadResult callbacks into a ListAdapter. The
 * fragment subscribes when its view is created and disposes the subscription when the view is
 * destroyed, so results only reach a live view. The adapter picks one layout per item kind and
 * binds only article rows; loading and error rows stay as inflated.
 */
package works.jubilee.timetree.ui.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import io.reactivex.disposables.Disposable
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.NewsItem
import works.jubilee.timetree.databinding.FragmentNewsListBinding
import works.jubilee.timetree.databinding.NewsListErrorItemBinding
import works.jubilee.timetree.databinding.NewsListLoadingItemBinding
import works.jubilee.timetree.databinding.TodayNewsListItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.IntentHelper

/**
 * The news list of [NewsListActivity]: the news of the user's categories ([NewsListViewModel]),
 * a loading row while they load and an error row when they fail; a tapped article opens its page.
 */
class NewsListFragment : Fragment() {

    companion object {
        fun newInstance() = NewsListFragment()
    }

    /** Made by the host activity's (Hilt) view model factory, in this fragment's scope. */
    val viewModel: NewsListViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * Created with the fragment, not with the view, so it outlives a view rebuild; onCreateView
     * attaches it to each new list, which then shows the last submitted items.
     */
    private val adapter = NewsAdapter()

    private var callbacks: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewsListBinding.inflate(inflater, container, false)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One subscription per view: without the dispose in onDestroyView, a recreated view would
        // add a second subscriber that still submits to the adapter.
        callbacks = viewModel.callbacks.subscribe { callback ->
            when (callback) {
                is NewsListViewModel.Callback.LoadResult -> adapter.submitList(callback.newsItems)
            }
        }
    }

    override fun onDestroyView() {
        callbacks?.dispose()
        super.onDestroyView()
    }

    private inner class NewsAdapter : ListAdapter<NewsItem, BindingViewHolder<out ViewDataBinding>>(diffCallback) {

        /**
         * The layout id serves as the view type, so onCreateViewHolder switches on the same ids;
         * the when has no else branch, so a new NewsItem kind fails to compile until it is given a
         * layout here.
         */
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is NewsItem.Article -> R.layout.view_today_news_list_item
            NewsItem.Error -> R.layout.view_news_list_error
            NewsItem.Loading -> R.layout.view_news_list_loading
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<out ViewDataBinding> {
            val inflater = LayoutInflater.from(parent.context)
            // Any view type other than the article and error layouts gets the loading row.
            return when (viewType) {
                R.layout.view_today_news_list_item -> BindingViewHolder(TodayNewsListItemBinding.inflate(inflater, parent, false))
                R.layout.view_news_list_error -> BindingViewHolder(NewsListErrorItemBinding.inflate(inflater, parent, false))
                else -> BindingViewHolder(NewsListLoadingItemBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
            // Error and loading rows return here, since their layouts have nothing to fill in.
            val article = getItem(position) as? NewsItem.Article ?: return
            val binding = holder.binding as TodayNewsListItemBinding
            binding.newsArticle = article
            binding.executePendingBindings()
            // The listener captures this row's article and is set again on every bind, so a
            // recycled row opens the article it currently shows.
            binding.rootContainer.setOnClickListener { IntentHelper.launchChromeCustomTabs(requireActivity(), article.linkUrl) }
        }
    }
}

/**
 * Both checks use full equality, so an article with any changed field counts as a new item: its
 * row is removed and inserted instead of rebound. Error and Loading, matched without is in the
 * adapter, always equal themselves.
 */
private val diffCallback = object : DiffUtil.ItemCallback<NewsItem>() {
    override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean = oldItem == newItem
}
