package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import designsystem.themedWith
import coil3.size.Scale as ImageScale
import app.resources3.Attr
import app.resources3.DrawableIds
import app.resources3.StyleIds
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.model.OvenEventActivityImage

/**
 * The context is wrapped with the theme overlay before it reaches the super constructor, so styles
 * resolved through defStyleAttr see the overlay's values.
 */
class CommentImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEF_ATTR_RES,
  themeOverlayRes: Int = DEF_THEME_OVERLAY_RES,
) : ShapeableImageView(context.themedWith(themeOverlayRes), attrs, defStyleAttr) {

  init {
    // With adjustViewBounds and FIT_CENTER, the view sizes itself to the image's aspect ratio
    // instead of stretching or cropping it.
    adjustViewBounds = true
    scaleType = ImageView.ScaleType.FIT_CENTER
  }

  /**
   * The URL is resolved on each call from this view's context. The FIT scale matches the
   * FIT_CENTER set in init.
   */
  fun setActivityImage(image: OvenEventActivityImage) {
    val imageUrl = image.getImageUrl(context)
    setImageUrl(imageUrl, DrawableIds.not_found_image, scale = ImageScale.FIT)
  }

  companion object {
    /**
     * The default base attr resource of the [CommentImageView]. You may use this constant when you
     * need to provide the default base attr resource (such as when creating a new instance of the
     * [CommentImageView]).
     */
    val DEF_ATTR_RES: Int = Attr.commentImageStyle

    /**
     * The default theme overlay res of the [CommentImageView]. You may use this constant when you
     * need to provide the default theme overlay res (such as when creating a new instance of the
     * [CommentImageView]).
     */
    val DEF_THEME_OVERLAY_RES: Int =
      StyleIds.Base_ThemeOverlay_App_CommentImage
  }
}
