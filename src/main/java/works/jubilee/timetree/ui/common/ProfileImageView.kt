/*
 * Renders a circular user avatar from a local file, a URL or a user record, falling back to a
 * placeholder drawable that XML can set. Construction reads border and placeholder styling and may
 * start a URL load at once. The three user setters all go through bindAvatar, which either paints
 * a palette color behind the display name or loads a badge image. Every image request built here
 * has hardware bitmaps turned off.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import app.calendaruser.badgeType
import app.calendaruser.getDisplayName
import de.hdodenhof.circleimageview.R.styleable as CircleImageViewStyleable
import coil3.request.ImageRequest
import coil3.request.allowHardware
import color2.LabelColor
import app.config3.AppEnvironment
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import app.calendar4.BadgeKind
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.resources3.StyleableIds
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.core.ui.display.setBadge
import works.jubilee.timetree.core.ui.display.setImageFile
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.badgeType
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.model.Author
import works.jubilee.timetree.model.LocalUser
import java.io.File
import javax.inject.Inject

/**
 * The context is wrapped with MaterialThemeOverlay before the superclass sees it, so theme lookups
 * in init, such as the border color, resolve against any overlay given in attrs or defStyle.
 */
@SuppressLint("CustomViewStyleable")
class ProfileImageView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseProfileImageView(MaterialThemeOverlay.wrap(context, attrs, defStyle, 0), attrs, defStyle) {

  /**
   * Lateinit: bindAvatar reads it whenever a badge is present, so injection must happen before
   * setAuthor, setCalendarUser or setLocalUser, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  @Inject internal lateinit var environmentConfig: AppEnvironment
  /**
   * Property initializers run before init in declaration order, so this default is in place first
   * and is then overwritten from the no_image attribute.
   */
  private var noImageResourceId = DrawableIds.ic_noimage

  init {
    val context = getContext()
    val a = context.obtainStyledAttributes(attrs, CircleImageViewStyleable.CircleImageView, defStyle, 0)
    val defaultBorderWidth = a.resources.getDimensionPixelSize(DimensionRes.border_normal)
    setBorderWidth(a.getDimensionPixelSize(CircleImageViewStyleable.CircleImageView_civ_border_width, defaultBorderWidth))
    val defaultBorderColor = context.obtainThemeColor(ColorResources.borderColor)
    setBorderColor(a.getColor(CircleImageViewStyleable.CircleImageView_civ_border_color, defaultBorderColor))
    a.recycle()

    val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ProfileImageView, defStyle, 0)
    // Read before the image_url check below, so a URL given in XML already falls back to this
    // attribute's placeholder.
    noImageResourceId = typedArray.getResourceId(StyleableIds.ProfileImageView_no_image,
        DrawableIds.ic_noimage
    )
    if (typedArray.hasValue(StyleableIds.ProfileImageView_image_url)) {
      setImageUrl(typedArray.getString(StyleableIds.ProfileImageView_image_url))
    }
    typedArray.recycle()
  }

  fun setAuthor(author: Author) {
    bindAvatar(author.id, author.name, author.badgeType, author.badge)
  }

  fun setCalendarUser(user: CalendarUser) {
    bindAvatar(user.id, user.getDisplayName(context), user.badgeType, user.badge)
  }

  /**
   * Clears the icon text first so a display name bound earlier does not stay over the file image
   * or placeholder.
   */
  fun setImage(image: File?) {
    setIconText(null)
    if (image != null) {
      setImageFile(image) { noHardwareForFile(this) }
    } else {
      setImageDrawable(context.compatDrawable(noImageResourceId))
    }
  }

  fun setImageUrl(imageUrl: String?) {
    setIconText(null)
    // Set before the empty check, so center-crop also applies to the placeholder.
    scaleType = ImageView.ScaleType.CENTER_CROP
    if (imageUrl.isNullOrEmpty()) {
      setImageDrawable(context.compatDrawable(noImageResourceId))
    } else {
      (this as ImageView).setImageUrl(imageUrl, noImageResourceId, crossFade = false) { noHardwareForUrl(this) }
    }
  }

  fun setLocalUser(user: LocalUser) {
    bindAvatar(user.id, user.getDisplayName(context), user.badgeType, user.badge)
  }

  private fun bindAvatar(id: Long, displayName: String, badgeType: BadgeKind, badge: String?) {
    if (badge.isNullOrEmpty()) {
      // Picks one of the first ten default calendar colors by the id's last digit; for id 23, 23 %
      // 10 = 3 selects the fourth entry.
      val color = ARGBColor(LabelColor.defaultCalendarColors[(id % 10).toInt()]).toARGB()
      setImageDrawable(ColorDrawable(color))
      iconText = displayName
    } else {
      iconText = null
      setBadge(environmentConfig.attachmentsUrl, badgeType, badge) { noHardwareForBadge(this) }
    }
  }

  private fun noHardwareForFile(builder: ImageRequest.Builder): ImageRequest.Builder {
    return builder.allowHardware(false)
  }

  private fun noHardwareForUrl(builder: ImageRequest.Builder): ImageRequest.Builder {
    return builder.allowHardware(false)
  }

  private fun noHardwareForBadge(builder: ImageRequest.Builder): ImageRequest.Builder {
    return builder.allowHardware(false)
  }
}
