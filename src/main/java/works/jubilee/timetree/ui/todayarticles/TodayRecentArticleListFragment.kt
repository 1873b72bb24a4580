/*
 * A Mavericks view: invalidate maps the view model's fetchArticlesAsync state to list items, and a
 * plain adapter turns these into a spinner, a retry text, or one vertical block of rows per day. A
 * tap on an article logs the click through the view model, then shows TodayWebViewFragment as a
 * child dialog, with the module type taken from the state and the calendar id from the arguments.
 */
package works.jubilee.timetree.ui.todayarticles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import org.joda.time.DateTime
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.ui.today.TodayWebViewFragment

/**
 * The recent articles of one articles module, grouped by the day they leave the Today tab. A tap
 * on an article opens its page, where a memo can be made of it in the given calendar.
 */
class TodayRecentArticleListFragment : Fragment(), MavericksView {

    /**
     * Scoped to this fragment; Mavericks calls invalidate whenever its state changes.
     */
    private val viewModel: TodayRecentArticleListViewModel by fragmentViewModel()
    private val args: TodayRecentArticleListViewModel.Args by args()
    /**
     * Created with the fragment and attached to each new RecyclerView in onCreateView.
     */
    private val adapter = ItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            // The list needs a fixed id for the framework to save and restore its scroll position.
            it.id = R.id.list
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    /**
     * Runs on every state change and replaces all items. Not yet loaded and loading both show the
     * single spinner row, and a failure shows the retry row. On success it also sets the host's
     * title, but only when the host is TodayRecentArticleListActivity.
     */
    override fun invalidate() = withState(viewModel) { state ->
        adapter.items = when (val async = state.fetchArticlesAsync) {
            is Uninitialized, is Loading -> listOf(TodayRecentArticleListItem.Loading)
            is Fail -> listOf(TodayRecentArticleListItem.Error)
            is Success -> {
                (activity as? TodayRecentArticleListActivity)?.setTitle(async().title)
                // groupBy keeps the order in which each date is first met, and each group's time
                // is its first article's unpublishedAt. For example, articles leaving on the 5th,
                // the 5th and the 4th give two items: the 5th with two articles, then the 4th with
                // one.
                async().articles
                    .groupBy { it.unpublishedAt.toLocalDate() }
                    .map { (_, articles) ->
                        TodayRecentArticleListItem.Articles(
                            DateTime(articles.first().unpublishedAt.toInstant().toEpochMilli()),
                            articles
                        )
                    }
            }
        }
    }

    /**
     * The click log is requested before the page opens; the module type is read from the current
     * state at the moment of the tap.
     */
    private fun onArticleClicked(article: Article) {
        viewModel.storeClickLogs(article)
        withState(viewModel) { state ->
            TodayWebViewFragment.newInstance(TodayItemType.Articles(state.type), article, args.calendarId)
                .show(childFragmentManager, TodayWebViewFragment::class.java.simpleName)
        }
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<TodayRecentArticleListItem> = emptyList()
            set(value) {
                field = value
                // There is no diffing: every assignment redraws the whole list, even when the new
                // items equal the old ones.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        /**
         * The item type's ordinal is the view type, and onCreateViewHolder maps it back through
         * entries, so the two stay in step even if ItemType is reordered.
         */
        override fun getItemViewType(position: Int): Int = items[position].itemType.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (TodayRecentArticleListItem.ItemType.entries[viewType]) {
                TodayRecentArticleListItem.ItemType.Articles -> LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                }
                TodayRecentArticleListItem.ItemType.Loading -> ProgressBar(parent.context)
                TodayRecentArticleListItem.ItemType.Error -> TextView(parent.context).apply {
                    setText(R.string.error_network_retry_button)
                    // Retry asks the view model to load again; the resulting state changes reach
                    // invalidate.
                    setOnClickListener { viewModel.loadArticles() }
                }
            }
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // An anonymous holder is enough, because binding reads everything from items and from
            // the item view itself.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Loading and error rows have nothing to bind.
            val item = items[position] as? TodayRecentArticleListItem.Articles ?: return
            val group = holder.itemView as LinearLayout
            // A day block may be recycled from another day, so its rows are cleared and rebuilt on
            // every bind.
            group.removeAllViews()
            item.articles.forEach { article ->
                val row = LayoutInflater.from(group.context).inflate(android.R.layout.simple_list_item_2, group, false)
                row.requireViewById<TextView>(android.R.id.text1).text = article.title
                row.requireViewById<TextView>(android.R.id.text2).text = article.copyright
                // Only an article with a page opens one.
                if (article.url != null) row.setOnClickListener { onArticleClicked(article) }
                group.addView(row)
            }
        }
    }

    companion object {
        /**
         * Packs type and calendarId as Mavericks arguments; args() reads calendarId back from them
         * when an article opens.
         */
        fun newInstance(type: String, calendarId: Long): TodayRecentArticleListFragment =
            TodayRecentArticleListFragment().apply {
                arguments = TodayRecentArticleListViewModel.Args(type, calendarId).asMavericksArgs()
            }
    }
}
