/*
 * Lays out one native ad card for the main street feed from an AdModel.AdItem. Init registers the
 * binding's views with the ad view, fills the icon, name, body and call-to-action, hides the
 * missing parts, and then binds the ad. Before binding, a hierarchy listener is put on the media
 * container, because its child views are sized only as they are added. For ads typed "fan" the
 * child gets a fixed height; otherwise an image child is scaled to the card width with its height
 * capped, and a blurred copy fills the background when the capped image ends up narrower than the
 * card. The menu button posts an AdClickEvent on the default EventBus, and release destroys the ad
 * view.
 */
package works.jubilee.timetree.ui.mainstreet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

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
class MainStreetFeedAdNtaNativeView(
    context: Context,
    private val ad: AdModel.AdItem
) : FrameLayout(context) {

    /**
     * Inflated and attached to this FrameLayout at construction; init reads every ad view from it.
     */
    private val binding = EventConfirmAdNtaBinding.inflate(LayoutInflater.from(context), this, true)
    // パディングを除いたMediaViewの横幅
    private val mediaViewWidth =
        ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelSize(Dimens.space_18dp)
    // MediaViewに設定したい高さ
    private val mediaViewHeight: Float =
        resources.getDimension(Dimens.main_street_feed_ad_media_view_height)
    // MediaViewに表示する画像の縮小率
    private var rate: Float = 0f
    // trueの場合、背景をぼかして表示する
    private var blur: Boolean = false

    init {
        val adView = binding.adView
        // The asset views are assigned to the ad view before setNativeAd at the end of init, which
        // then binds the ad to them.
        adView.mediaView = binding.adMedia
        adView.iconView = binding.adIcon
        adView.headlineView = binding.adHeadline
        adView.bodyView = binding.adBody
        adView.callToActionView = binding.adCallToAction

        // プロフィール画像としてNativeAd.iconをセット
        (adView.iconView as RoundedCornerImageView).setImageDrawable(ad.nativeAd.icon?.drawable)

        // 名前としてNativeAd.advertiserをセットし、なければNativeAd.headlineをセット
        (adView.headlineView as TextView).text =
            ad.nativeAd.advertiser ?: ad.nativeAd.headline

        // 説明文としてNativeAd.bodyをセット
        (adView.bodyView as TextView).text = ad.nativeAd.body

        // Actionセット
        (adView.callToActionView as? TextView)?.text = ad.nativeAd.callToAction

        // アイコンがない場合は非表示
        adView.iconView?.isVisible = ad.nativeAd.icon != null
        // 本文がない場合は非表示
        adView.bodyView?.isVisible = !ad.nativeAd.body.isNullOrEmpty()

        // The media listener is chosen and registered before setNativeAd, so it is already in
        // place when the ad is bound.
        if (AdTypes.getAdType(ad.nativeAd) == "fan") {
            applyFanMediaLayout()
        } else {
            applyImageMediaLayout()
        }
        adView.setNativeAd(ad.nativeAd)

        binding.adMenu.setOnClickListener { onAdMenuClick() }
    }

    /**
     * The event carries the ad's calendarId and position so the receiver can tell which card's
     * menu was tapped.
     */
    private fun onAdMenuClick() {
        EventBus.getDefault().post(
            AdClickEvent(ad.calendarId, ad.position)
        )
    }

    /**
     * With useBlur false the method returns and leaves the background as it is. Otherwise the
     * background is cleared first, then replaced by a blurred copy of the ad's first image, but
     * only when that image is a BitmapDrawable; a missing or non-bitmap image leaves it
     * transparent.
     */
    private fun updateBlurBackground(useBlur: Boolean) {
        if (useBlur) {
            // 画像をぼかして背景に表示するパターン
            // まずは透明を表示しておき、画像を読み込めた場合のみぼかす
            binding.adMediaBackground.setImageResource(ColorResources.transparent)
        } else {
            return
        }
        val image = ad.nativeAd.images.getOrNull(0)
        val bitmap = (image?.drawable as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            val blurBitmap = BitmapBlurUtils.blur(
                context,
                bitmap,
                25
            )
            binding.adMediaBackground.setImageBitmap(blurBitmap)
        } else {
            binding.adMediaBackground.setImageResource(ColorResources.transparent)
        }
    }

    private fun applyFanMediaLayout() {
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // Only ViewGroup children are resized. The Float height dimension is truncated to
            // whole pixels, and the background is cleared so no image stays behind this media.
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ViewGroup)?.let { mediaMovieView ->
                    mediaMovieView.layoutParams.height = mediaViewHeight.toInt()
                    binding.adMediaBackground.setImageResource(ColorResources.transparent)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                // do nothing
            }
        })
    }

    private fun applyImageMediaLayout() {
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // An ImageView child is sized from its drawable, which must be set by now because
            // updateScaleRate takes it as non-null. Any other child instead sets the media
            // container itself to mediaViewHeight.
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ImageView)?.let { mediaImageView ->
                    updateScaleRate(mediaImageView.drawable)

                    // A drawable without an intrinsic size reports -1, which gives a negative
                    // rate, so the resize is skipped and the image keeps its own layout size.
                    if (rate > 0) {
                        mediaImageView.layoutParams.width =
                            (mediaImageView.drawable.intrinsicWidth * rate).toInt()
                        mediaImageView.layoutParams.height =
                            (mediaImageView.drawable.intrinsicHeight * rate).toInt()
                        mediaImageView.layoutParams?.let { layoutParams ->
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.CENTER
                            }
                        }
                        // FIT_XY does not distort here, because the width and height set just
                        // above keep the drawable's aspect ratio.
                        mediaImageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                    // The blur flag was set by updateScaleRate for this same drawable just above.
                    updateBlurBackground(blur)
                } ?: run {
                    LayoutUtils.setLayoutHeight(binding.adMedia, mediaViewHeight)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                // do nothing
            }
        })
    }

    /**
     * The image is first fitted to the card width and then shrunk further if it would be too tall.
     * With width 1000 and height 500, an 800x600 image gives r 1.25, h 750, v 1.5 and rate about
     * 0.833, so it shows at 667x500 with a blurred background. An 800x300 image gives r 1.25 and v
     * 0.75, so rate stays 1.25 (1000x375) with no blur.
     */
    private fun updateScaleRate(drawable: Drawable) {
        val r = mediaViewWidth.toFloat() / drawable.intrinsicWidth
        val h = drawable.intrinsicHeight * r
        val v = h / mediaViewHeight
        // Dividing r by v makes the scaled height exactly mediaViewHeight whenever the
        // width-fitted height would exceed it.
        rate = if (v > 1.0f) {
            r / v
        } else r
        // 横幅に合わせた場合、画像の縦幅が入りきらない
        blur = r != rate
    }

    /**
     * Call this when the card is discarded, so the bound ad view is destroyed along with it.
     */
    fun release() {
        binding.adView.destroy()
    }
}
