/*
 * Renders one native ad item as a card: the init block hands the bound icon, headline, body,
 * call-to-action and media views to the ad view, fills them from the item's nativeAd and hides an
 * absent icon or empty body. Depending on whether AdTypes reports "fan", one of two hierarchy
 * listeners is installed on the media container before the ad is bound, and it sizes each media
 * child as it is added. On the image path, updateRate writes rate and blur, which the listener
 * reads to size the image and then set a blurred background. The menu button posts an AdClickEvent
 * on the default EventBus, and release destroys the ad view.
 */
package works.jubilee.timetree.ui.eventcreate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.ads.NativeAd
import events.AdClickEvent
import org.greenrobot.eventbus.EventBus
import app.res.ColorResources
import app.ui.dimen.Dimens
import works.jubilee.timetree.databinding.EventConfirmAdNtaBinding
import works.jubilee.timetree.repository.ad.AdModel
import works.jubilee.timetree.repository.ad.AdTypes
import works.jubilee.timetree.ui.common.RoundedCornerImageView
import works.jubilee.timetree.util.BitmapBlurUtils
import works.jubilee.timetree.util.LayoutUtils
import works.jubilee.timetree.util.ScreenUtils

@SuppressLint("ViewConstructor")
class CreateEventConfirmAdNtaNativeView(context: Context, private val ad: AdModel.AdItem) : FrameLayout(
    context
) {
    private val binding: EventConfirmAdNtaBinding = EventConfirmAdNtaBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * The media area spans the full screen width; the height cap comes from a dimension resource.
     */
    private val mediaViewWidth: Int = ScreenUtils.getScreenWidth(context)
    private val mediaViewHeight: Float = resources
        .getDimension(Dimens.main_street_feed_ad_media_view_height)
    /**
     * Both are written by updateRate and read right after it in the image listener; they hold
     * values only for the most recent image.
     */
    private var rate: Float = 0f
    private var blur = false

    // Scales the media to the view width, capped so it fits the media view height;
    // blur is set when the cap was applied.
    private fun updateRate(drawable: Drawable) {
        // Example: screen width 1080, image 540x540, cap 600. viewRate = 2.0, drawableRate =
        // 2.0*540/600 = 1.8, so rate = 2.0/1.8 ≈ 1.11, blur is true and the image is drawn at
        // 600x600.
        val viewRate = mediaViewWidth.toFloat() / drawable.intrinsicWidth.toFloat()
        val drawableRate = viewRate * drawable.intrinsicHeight.toFloat() / mediaViewHeight
        rate = if (drawableRate > 1f) viewRate / drawableRate else viewRate
        blur = viewRate != rate
    }

    private fun setupImageMedia() {
        // Installed before setNativeAd in init, so it is in place for children added to adMedia
        // from then on.
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ImageView)?.let { imageView ->
                    updateRate(imageView.drawable)
                    // When rate is not positive, the image keeps its layout, but the background is
                    // still set below.
                    if (rate > 0) {
                        val width = (imageView.drawable.intrinsicWidth * rate).toInt()
                        val height = (imageView.drawable.intrinsicHeight * rate).toInt()
                        imageView.layoutParams.width = width
                        imageView.layoutParams.height = height
                        val params = imageView.layoutParams
                        if (params is FrameLayout.LayoutParams) {
                            params.gravity = Gravity.CENTER
                        }
                        // FIT_XY does not distort here because width and height were both scaled
                        // by the same rate.
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                    setMediaBackground(blur)
                } ?: run {
                    // Any non-ImageView child leaves the container fixed at the capped media
                    // height instead.
                    LayoutUtils.setLayoutHeight(binding.adMedia, mediaViewHeight)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    private fun setupFanMedia() {
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ViewGroup)?.let { viewGroup ->
                    viewGroup.layoutParams.height = mediaViewHeight.toInt()
                    // On this path the child group's height is fixed to the cap and no blurred
                    // background is drawn.
                    binding.adMediaBackground.setImageResource(ColorResources.transparent)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    private fun setMediaBackground(reset: Boolean) {
        var bitmap: Bitmap? = null
        if (reset) {
            binding.adMediaBackground.setImageResource(ColorResources.transparent)
        }
        // Only the first image of the native ad feeds the background; no image or a non-bitmap
        // drawable yields null.
        val drawable = (ad.nativeAd.images.getOrNull(0) as NativeAd.Image?)?.drawable
        (drawable as? BitmapDrawable)?.bitmap?.let { beginBitmap ->
            bitmap = beginBitmap
            // The background is the ad image blurred with a radius argument of 25.
            binding.adMediaBackground.setImageBitmap(BitmapBlurUtils.blur(context, beginBitmap, 25))
        }
        // Still null means no usable bitmap was found, so the background falls back to
        // transparent.
        if (bitmap == null) {
            binding.adMediaBackground.setImageResource(ColorResources.transparent)
        }
    }

    fun release() {
        binding.adView.destroy()
    }

    init {
        // The ad view must know which child plays each role before setNativeAd runs at the end of
        // init.
        binding.adView.mediaView = binding.adMedia
        binding.adView.iconView = binding.adIcon
        binding.adView.headlineView = binding.adHeadline
        binding.adView.bodyView = binding.adBody
        binding.adView.callToActionView = binding.adCallToAction

        (binding.adView.iconView as RoundedCornerImageView).setImageDrawable(ad.nativeAd.icon?.drawable)
        (binding.adView.headlineView as TextView).text = ad.nativeAd.advertiser ?: ad.nativeAd.headline
        (binding.adView.bodyView as TextView).text = ad.nativeAd.body
        (binding.adView.callToActionView as? TextView)?.text = ad.nativeAd.callToAction

        // A null icon removes the icon from layout with GONE, rather than leaving an empty slot.
        binding.adView.iconView.visibility = if (ad.nativeAd.icon == null) View.GONE else View.VISIBLE
        binding.adView.bodyView.visibility = if (ad.nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The check picks the media listener and must run before setNativeAd, so sizing is ready
        // when media arrives.
        if (AdTypes.getAdType(ad.nativeAd) == "fan") {
            setupFanMedia()
        } else {
            setupImageMedia()
        }

        binding.adView.setNativeAd(ad.nativeAd)

        // The event carries the item's calendarId and position so a subscriber can tell which ad
        // was tapped.
        binding.adMenu.setOnClickListener {
            EventBus.getDefault().post(AdClickEvent(ad.calendarId, ad.position))
        }
    }
}
