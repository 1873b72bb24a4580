/*
 * A list item view for a latest public event that inflates its data-binding layout into itself
 * and, on each bind, loads a cover image through BitmapBlurUtils. It falls back to a gray
 * placeholder when there is no URL, when the load completes without an image, or when it fails. On
 * attach it walks up its parents to find the enclosing RecyclerView and registers a scroll
 * listener. Each scroll and each bind then asks the layout manager whether this view is visible
 * and, if so, calls the view model's log(). On detach it disposes pending image loads and removes
 * the listener.
 */
package works.jubilee.timetree.ui.publiceventlatests

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.res.ColorResources
import app.ui.dimen.Dimens
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.PublicEventLatestListItemBinding
import works.jubilee.timetree.util.BitmapBlurUtils
import works.jubilee.timetree.util.RxSchedulers

class PublicEventLatestListItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Set by onBind; while it is null, the visibility check calls nothing.
   */
  var viewModel: PublicEventLatestViewModel? = null
  /**
   * Passing true attaches the inflated layout as a child of this FrameLayout.
   */
  private val binding: PublicEventLatestListItemBinding =
    DataBindingUtil.inflate(
      LayoutInflater.from(context),
      LayoutIds.view_public_event_latest_list_item_event,
      this,
      true
    )

  /**
   * Holds the running image load; it is cleared on every bind and on detach.
   */
  private var disposables = CompositeDisposable()
  private var parentRecyclerView: RecyclerView? = null

  init {
    // Full width and content height; a parent that adds this view with its own params overrides
    // these.
    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  /**
   * This runs on every scroll of the parent list, so log() can be called many times for the same
   * item; this view does not deduplicate.
   */
  private val parentOnScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      logIfPartiallyVisible()
    }
  }

  /**
   * Recurses through ViewGroup parents and returns null once it reaches a parent that is not a
   * ViewGroup without finding a RecyclerView.
   */
  private fun findParentRecyclerView(viewParent: ViewParent): RecyclerView? {
    return when (viewParent) {
      is RecyclerView -> viewParent
      is ViewGroup -> findParentRecyclerView(viewParent.parent)
      else -> null
    }
  }

  private fun logIfPartiallyVisible() {
    // With true as the second argument, the layout manager checks for complete visibility, not
    // partial. The == true comparison treats a missing list or layout manager as not visible.
    if (parentRecyclerView?.layoutManager?.isViewPartiallyVisible(this, true, false) == true) {
      viewModel?.log()
    }
  }

  /**
   * Puts a light solid color behind the icon and shows emptyImage tinted gray with MULTIPLY.
   */
  private fun showPlaceholder(binding: PublicEventLatestListItemBinding) {
    binding.icon.background = ColorDrawable(
      ContextCompat.getColor(context, ColorResources.light_middle)
    )
    binding.emptyImage.colorFilter = PorterDuffColorFilter(
      ContextCompat.getColor(context, ColorResources.gray),
      PorterDuff.Mode.MULTIPLY
    )
    binding.emptyImage.visibility = View.VISIBLE
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    parentRecyclerView = findParentRecyclerView(parent)
    parentRecyclerView?.addOnScrollListener(parentOnScrollListener)
  }

  fun onBind(viewModel: PublicEventLatestViewModel) {
    // Disposes the previous item's load so that a late result cannot overwrite this item's image
    // after the view is recycled.
    disposables.clear()
    this.viewModel = viewModel
    binding.viewModel = viewModel

    val imageUrl = viewModel.image?.get()
    // The result is non-null exactly when a URL exists and a load was started.
    val imageDisposable = if (imageUrl != null) {
      BitmapBlurUtils.loadImageDrawable(
        context = context,
        url = imageUrl,
        width = context.resources.getDimensionPixelSize(Dimens.main_street_latest_public_event_cover_width),
        height = context.resources.getDimensionPixelSize(Dimens.main_street_latest_public_event_cover_height),
        sampleSize = 1
      )
        .compose(RxSchedulers.applyMaybeSchedulers())
        .doOnComplete {
          // A Maybe that completes without emitting a drawable ends up here, so the placeholder is
          // shown; this does not run after a success.
          imageLoadComplete()
        }
        .doOnError { e ->
          imageLoadError(e)
        }
        .subscribe({
          // Errors are already handled by doOnError; the empty error consumer keeps them from
          // reaching RxJava's global error handler.
          imageLoaded(it)
        }, { _ -> })
        .addTo(disposables)
    } else { null }

    if (imageDisposable == null) {
      // 画像のURLが空
      showPlaceholder(binding)
    }
    // Checks visibility at bind time, because an item that is already on screen might not see
    // another scroll event.
    logIfPartiallyVisible()
  }

  private fun imageLoadComplete() {
    showPlaceholder(binding)
  }

  private fun imageLoadError(e: Throwable) {
    showPlaceholder(binding)
  }

  private fun imageLoaded(drawable: Drawable) {
    // The loaded drawable replaces the placeholder color, and the empty-image icon is hidden.
    binding.icon.background = drawable
    binding.emptyImage.visibility = View.GONE
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    disposables.clear()
    // Pairs with the listener added in onAttachedToWindow so that a detached view stops logging.
    parentRecyclerView?.removeOnScrollListener(parentOnScrollListener)
  }
}
