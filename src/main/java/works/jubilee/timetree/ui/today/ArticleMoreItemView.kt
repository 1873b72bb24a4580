/*
 * A tappable "more" tile for an article row. Building the view inflates its layout into itself,
 * and bind(viewModel, itemType) makes a tap on the root ask the view model for recent articles of
 * that type, marked with the More source.
 */
package works.jubilee.timetree.ui.today

import analytics.ActivityEvents
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.databinding.ArticleMoreBinding

class ArticleMoreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ArticleItemContract.ArticleView {

    private val binding = ArticleMoreBinding.inflate(LayoutInflater.from(context), this, true)

    override fun <T : ArticleItemContract.ArticleView> bind(
        article: Article,
        viewModel: ArticleViewModel,
        itemType: String,
        onItemClicked: (T, Article) -> Unit
    ) {
    }

    fun bind(viewModel: TodayViewModel, itemType: String) {
        // Each call replaces the earlier listener, so a reused view always acts on the latest view
        // model and type it was given.
        binding.root.setOnClickListener { onMoreClicked(viewModel, itemType, it) }
    }

    private fun onMoreClicked(viewModel: TodayViewModel, itemType: String, view: View) {
        viewModel.showRecentArticles(itemType, ActivityEvents.RecentArticles.RecentArticleSource.More)
    }

    init {
        // Runs at construction, so the tile wraps its content in width and fills the parent's
        // height.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
    }
}
