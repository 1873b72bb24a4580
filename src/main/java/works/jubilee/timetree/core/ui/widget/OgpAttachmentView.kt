/*
 * Shows a link-preview attachment from an Ogp record, with its title, description and URL host as
 * text and a thumbnail in a rounded, transparent container. setOgp hides the whole view for null.
 * Otherwise it loads the image URL center-cropped with rounded corners and falls back to a
 * centered not-found drawable if loading fails. With no image URL, it shows that drawable at a
 * fixed icon size on a theme surface color. createThumbnailView must run before setOgp because
 * imageView is lateinit.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil3.asImage
import coil3.request.error
import coil3.transform.RoundedCornersTransformation
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import app.res.DimenResources as DimenRes
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.display.setImageResource
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.db.Ogp

class OgpAttachmentView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AttachmentView(context, attrs, defStyleAttr) {
    init {
        isClickable = true
    }

    private var ogp: Ogp? = null

    private lateinit var imageView: ImageView

    private lateinit var imageBackgroundView: RoundedCornerLayout

    override fun createThumbnailView(): View {
        imageView = ImageView(context)
        imageBackgroundView =
            RoundedCornerLayout(context).apply {
                setRoundSize(context.resources.getDimension(DimensionRes.radius_8dp))
                setBackgroundColor(ContextCompat.getColor(context, ColorRes.transparent))

                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                addView(imageView, params)
            }

        return imageBackgroundView
    }

    fun setOgp(ogp: Ogp?) {
        this.ogp = ogp
        if (ogp == null) {
            // Null hides the whole attachment and skips all text and image updates.
            this.visibility = GONE
            return
        } else {
            this.visibility = VISIBLE
        }

        setTitleText(ogp.title)
        setSummaryText(ogp.description)
        setMetaText(ogp.url.host)

        // This clears the surface color that the no-image branch may have set on an earlier call,
        // before either branch runs.
        imageView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.transparent))
        ogp.image?.let { imageUrl ->
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageUrl(
                imageUrl,
                transform = RoundedCornersTransformation(resources.getDimension(DimensionRes.radius_8dp)),
                builder = {
                    error {
                        // The scale type is changed only when the load fails, so the fallback
                        // drawable is centered rather than cropped.
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        it.context.compatDrawable(DrawableIds.not_found_image).asImage()
                    }
                }
            )
            // Returning here keeps the no-image placeholder below from replacing the requested URL
            // load.
            return
        }
        imageView.run {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.setBackgroundColor(context.obtainThemeColor(ColorResources.colorSurfaceLightMiddle))
            // The icon size is taken in whole pixels from the dimension resource and requested as
            // the load size of the placeholder drawable.
            val iconSize = context.resources.getDimensionPixelSize(DimenRes.space_24dp)
            imageView.setImageResource(
                imageResourceId = DrawableIds.not_found_image,
                builder = {
                    size(iconSize)
                }
            )
        }
    }
}
