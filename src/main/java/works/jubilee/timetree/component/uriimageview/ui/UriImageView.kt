/*
 * Image view that loads a Uri or URL string through ImageLoader. It can crop the image to the
 * center or to a circle, and can show an error drawable when loading fails.
 */
package works.jubilee.timetree.component.uriimageview.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatImageView
import imageloader.ImageLoader

class UriImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
  companion object {
    const val OPTION_NONE = 0
    const val OPTION_CENTER_CROP = 1
    const val OPTION_CIRCLE_CROP = 2
  }

  fun setUri(uri: Uri, @IntRange(from = 0, to = 2) option: Int = OPTION_CENTER_CROP, @DrawableRes errorResId: Int? = null) {
    ImageLoader.with(context)
      .load(uri)
      .let {
        // Any option other than 1 or 2, including OPTION_NONE, leaves the request uncropped.
        when (option) {
          OPTION_CENTER_CROP -> it.centerCrop()
          OPTION_CIRCLE_CROP -> it.circleCrop()
          else -> it
        }
      }
      .let {
        // The error drawable is added only when errorResId is non-null; otherwise the request is
        // passed through unchanged.
        errorResId?.run { it.error(this) } ?: it }
      .into(this)
  }

  fun setUrl(url: String, @IntRange(from = 0, to = 2) option: Int = OPTION_CENTER_CROP, @DrawableRes errorResId: Int? = null) {
    // The string is parsed as given, without validation, before delegating to setUri.
    setUri(Uri.parse(url), option, errorResId)
  }

}
