/*
 * Shows a link preview built from an Ogp value: title, description, URL host and an image loaded
 * with Glide, and opens the URL in Chrome Custom Tabs on click. createContentView builds the
 * rounded image frame and assigns imageView, so it must run before setOgp uses it. setOgp shares
 * two fields with the rest of the class: ogp, read by performClick, and placeholderTarget, the
 * pending fallback request that each new call cancels. A null Ogp hides the view.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.l_2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import designsystem.obtainThemeColor
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.util.BrowserIntents
import zo.c_2
import common.R as CommonR
import design.R as DesignR

/**
 * [Ogp]データを表示する部品ビューです。
 */
class OgpAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAttachmentView(context, attrs, defStyleAttr) {

    /**
     * The value last passed to setOgp; null means nothing to open on click.
     */
    private var ogp: Ogp? = null

    private lateinit var imageBackgroundView: RoundedCornerLayout
    private lateinit var imageView: ImageView

    /**
     * Pending fallback-bitmap request started after a failed image load; it is kept so the next
     * setOgp can cancel it.
     */
    private var placeholderTarget: CustomTarget<Bitmap>? = null

    init {
        isClickable = true
    }

    override fun createContentView(): View {
        imageView = ImageView(context)

        imageBackgroundView = RoundedCornerLayout(context)
        imageBackgroundView.setRoundSize(context.resources.getDimension(CommonR.dimen.radius_8dp))
        imageBackgroundView.setBackgroundColor(ContextCompat.getColor(context, DesignR.color.transparent))
        imageBackgroundView.addView(
            imageView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        return imageBackgroundView
    }

    /**
     * Returns true even when ogp is null, so the click always counts as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        ogp?.let {
            BrowserIntents.launchChromeCustomTabs(context, it.url.toString())
        }
        return true
    }

    fun setOgp(ogp: Ogp?) {
        this.ogp = ogp
        // Cancels any fallback request from an earlier failed load so its bitmap cannot land on
        // imageView after new data is bound; clearing also runs onLoadCleared, which resets the
        // image.
        placeholderTarget?.let { Glide.with(this).clear(it) }
        placeholderTarget = null
        if (ogp == null) {
            // GONE rather than INVISIBLE, so an empty preview takes no layout space.
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        setTitleText(ogp.title)
        setSummaryText(ogp.description)
        setMetaText(ogp.url.host)
        // Resets the background that an earlier failure or missing image may have set to the
        // surface color.
        imageView.setBackgroundColor(ContextCompat.getColor(context, DesignR.color.transparent))
        if (ogp.image != null) {
            Glide.with(this)
                .load(ogp.image)
                .apply(
                    RequestOptions()
                        .transform(
                            l_2(),
                            c_2(resources.getDimensionPixelSize(CommonR.dimen.radius_8dp), 0)
                        )
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Failure styling: the small fallback icon is centered on a
                        // surface-colored background instead of filling the frame.
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        imageView.setBackgroundColor(
                            context.obtainThemeColor(DesignR.attr.colorSurfaceLightMiddle)
                        )
                        // Target size for the fallback bitmap; at a density of 2.0, 24dp gives a
                        // 48 by 48 pixel bitmap.
                        val imagePadding =
                            context.resources.getDimensionPixelSize(DesignR.dimen.space_24dp)
                        // The placeholder is loaded at space_24dp square and set by hand in
                        // onResourceReady. onLoadCleared removes the bitmap from imageView when this
                        // request is cleared.
                        placeholderTarget = Glide.with(this@OgpAttachmentView)
                            .asBitmap()
                            .load(CommonR.drawable.not_found_image)
                            .override(imagePadding, imagePadding)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    imageView.setImageDrawable(placeholder)
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    imageView.setImageBitmap(resource)
                                }
                            })
                        // True tells Glide the failure is handled, so it does not pass the failure
                        // on to the imageView target.
                        return true
                    }

                    // False lets Glide set the loaded drawable into imageView as usual.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(imageView)
        } else {
            // No image URL: applies the same fallback styling and loads the icon straight into
            // imageView, with no transforms.
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.setBackgroundColor(context.obtainThemeColor(DesignR.attr.colorSurfaceLightMiddle))
            val imagePadding =
                context.resources.getDimensionPixelSize(DesignR.dimen.space_24dp)
            Glide.with(this)
                .load(CommonR.drawable.not_found_image)
                .override(imagePadding, imagePadding)
                .into(imageView)
        }
    }
}
