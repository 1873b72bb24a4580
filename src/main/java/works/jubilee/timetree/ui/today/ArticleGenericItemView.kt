package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import app.ui.dimen.Dimens
import works.jubilee.timetree.DrawableResources
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.databinding.ArticleGenericItemBinding
import works.jubilee.timetree.ui.UrlLaunchHandler
import works.jubilee.timetree.util.ImageLoader

class ArticleGenericItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_ArticleGenericItemView(context, attrs, defStyleAttr), ArticleItemContract.ItemView {
  @Inject lateinit var urlLaunchHandler: UrlLaunchHandler
  @Inject lateinit var firebaseCrashlytics: FirebaseCrashlytics
  var isClickLogRecorded: Boolean = false

  private val binding = ArticleGenericItemBinding.inflate(LayoutInflater.from(context), this, true)

  override fun <T: ArticleItemContract.ItemView> bind(
    article: Article,
    viewModel: ArticleViewModel,
    itemType: String,
    onItemClicked: (T, Article) -> Unit
  ) {
    binding.title.text = article.title

    binding.image.apply {
      // The requested width is the today_article_item_width dimension converted to pixels.
      val desiredWidth = resources.getDimensionPixelSize(Dimens.today_article_item_width)
      ImageLoader.with(context)
        .load(article.optimizedImageUrl(desiredWidth))
        .error(DrawableResources.ic_empty_image)
        .transition(withCrossFade())
        .into(this)
    }

    // The menu is wired on every bind, whether or not the article has a URL.
    binding.menu.setOnClickListener { onMenuClicked(this, article, viewModel, it) }

    binding.logo.apply {
      // An empty logo URL hides the logo view instead of loading the fallback image; the logo load
      // has no cross-fade.
      if (article.smallLogoUrl.isNotEmpty()) {
        visibility = View.VISIBLE
        ImageLoader.with(context)
          .load(article.smallLogoUrl)
          .error(DrawableResources.ic_today_logo_empty)
          .into(this)
      } else {
        visibility = View.GONE
      }
    }

    binding.copyright.text = article.copyright

    // Without a URL, no click listener is set, and a listener from an earlier bind is left
    // untouched.
    article.url?.let {
      binding.root.setOnClickListener {
        launchArticle(article, viewModel, urlLaunchHandler, firebaseCrashlytics)
        // The unchecked cast assumes the caller's T matches this view's type.
        @Suppress("UNCHECKED_CAST")
        onItemClicked.invoke(this@ArticleGenericItemView as T, article)
      }
    }
  }

  companion object {
    private fun onMenuClicked(
      itemView: ArticleGenericItemView,
      article: Article,
      viewModel: ArticleViewModel,
      view: View
    ) {
      // Passes the menu button as the first argument together with the calendar and user ids from
      // the view model.
      itemView.showPopupMenu(
        itemView.binding.menu,
        article,
        viewModel.eventCreateCalendarId,
        viewModel.userId
      )
    }
  }
}
