package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import works.jubilee.timetree.DrawableResources
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.databinding.ArticleAnniversaryItemBinding
import works.jubilee.timetree.ui.UrlLaunchHandler
import works.jubilee.timetree.util.ImageLoader
import works.jubilee.timetree.util.ScreenUtils

class ArticleAnniversaryItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_ArticleAnniversaryItemView(context, attrs, defStyleAttr), ArticleItemContract.ItemView {
  @Inject lateinit var urlLaunchHandler: UrlLaunchHandler
  @Inject lateinit var firebaseCrashlytics: FirebaseCrashlytics
  var isClickLogRecorded: Boolean = false

  private val binding = ArticleAnniversaryItemBinding.inflate(LayoutInflater.from(context), this, true)

  override fun<T: ArticleItemContract.ItemView> bind(
    article: Article,
    viewModel: ArticleViewModel,
    itemType: String,
    onItemClicked: (T, Article) -> Unit
  ) {
    binding.title.text = article.title

    binding.image.apply {
      // The screen width is passed as the requested image width, whereas the generic item uses a
      // fixed dimension.
      val screenWith = ScreenUtils.getScreenWidth(context)
      // If the load fails, ic_empty_image is shown instead; successful loads fade in.
      ImageLoader.with(context)
        .load(article.optimizedImageUrl(width = screenWith))
        .error(DrawableResources.ic_empty_image)
        .transition(withCrossFade())
        .into(this)
    }

    // Articles without a URL get no menu.
    if (article.url != null) {
      binding.menu.visibility = View.VISIBLE
      binding.menu.setOnClickListener { onMenuClicked(this, article, viewModel, it) }
    } else {
      binding.menu.visibility = View.GONE
    }

    // A null description leaves the text view as it was before this bind.
    article.description?.let {
      binding.description.text = it
    }

    binding.logo.apply {
      ImageLoader.with(context)
        .load(article.smallLogoUrl)
        .error(DrawableResources.ic_today_logo_empty)
        .transition(withCrossFade())
        .into(this)
    }

    binding.copyright.text = article.copyright

    // Without a URL, no click listener is set here, so a listener set by an earlier bind stays in
    // place.
    if (article.url != null) {
      binding.root.setOnClickListener {
        launchArticle(article, viewModel, urlLaunchHandler, firebaseCrashlytics)
        // The unchecked cast works only if the caller's T is this view's type; otherwise the
        // caller's lambda fails when it uses the value as its expected type.
        @Suppress("UNCHECKED_CAST")
        onItemClicked.invoke(this@ArticleAnniversaryItemView as T, article)
      }
    }
  }

  companion object {
    private fun onMenuClicked(
      itemView: ArticleAnniversaryItemView,
      article: Article,
      viewModel: ArticleViewModel,
      view: View
    ) {
      // Passes the menu button as the first argument together with the ids that the view model
      // holds.
      itemView.showPopupMenu(
        itemView.binding.menu,
        article,
        viewModel.eventCreateCalendarId,
        viewModel.userId
      )
    }
  }
}
