/*
 * Image view that shows one of three things: a user's profile image, a text avatar built from the
 * name, or a default no-profile drawable. The profile image and the text avatar use a background
 * color derived from the user id. The constructor wraps the context in the defStyleRes theme
 * before passing it to the superclass.
 */
package works.jubilee.timetree.component.profileicon.ui

import android.content.Context
import android.util.AttributeSet
import avatar.TextAvatar
import com.google.android.material.imageview.ShapeableImageView
import imageloader.ImageLoader
import util.ProfileColors
import util.UnicodeText
import works.jubilee.timetree.component.profileicon.ProfileIconAttrs
import works.jubilee.timetree.component.profileicon.ProfileIconDrawables
import works.jubilee.timetree.component.profileicon.ProfileIconStyles
import designsystem.obtainThemeColor
import designsystem.themedWith

class ProfileIcon @JvmOverloads constructor(
  context: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = ProfileIconAttrs.profileIconStyle,
  defStyleRes: Int = ProfileIconStyles.Base_ThemeOverlay_App_ProfileIcon
) : ShapeableImageView(context.themedWith(defStyleRes), set, defStyleAttr) {

  private var imageUrl: String? = null

  private var name: CharSequence? = null

  /**
   * Resource images also go through ImageLoader, so the no-profile fallback in setProfile loads
   * the same way as URL images.
   */
  override fun setImageResource(resId: Int) {
    ImageLoader.with(context)
      .load(resId)
      .into(this)
  }

  fun setProfile(name: CharSequence?, url: String?, userId: Long = 0L) {
    // Empty name and url become null, so the branches below only have to test for null.
    this.name = name?.ifEmpty { null }
    imageUrl = url?.ifEmpty { null }

    val bgColor = ProfileColors.toBackgroundColor(userId)

    if (imageUrl != null) {
      // The background color shows behind the loaded image, and the no-profile drawable replaces
      // the image if loading fails.
      setBackgroundColor(bgColor)
      ImageLoader.with(context)
        .load(imageUrl)
        .error(ProfileIconDrawables.widget_white_no_profile)
        .into(this)
    } else if (!name.isNullOrEmpty()) {
      // Falls back to the first character of the name drawn on the background color
      setImageDrawable(TextAvatar.builder(context)
        .textColor(context.obtainThemeColor(ProfileIconAttrs.textColorLight))
        .bold()
        .build(UnicodeText.substringUnicode(name, 0, 1), bgColor)
      )
    } else {
      setImageResource(ProfileIconDrawables.widget_white_no_profile)
    }

    // Requests a redraw, which can be called from any thread, after the content changes.
    postInvalidate()
  }
}
