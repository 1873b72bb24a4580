/*
 * Builds an ad card from an Ad.NativeAd: it inflates its layout into itself, registers the media,
 * headline and body views with the binding's ad view, fills in the text and then hands over the
 * native ad. The ad's adType decides how the media view is treated: "fan" fixes the height of
 * child view groups added to it, "lap" removes its rounded corners, and any other value tints its
 * background from the image. mediaViewHeight is read in init before any listener that uses it is
 * attached. Callers call release when the card is discarded.
 */
package works.jubilee.timetree.ui.mainstreet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resource.R
import com.facebook.ads.MediaView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import works.jubilee.timetree.core.ui.view.getDpInPx
import works.jubilee.timetree.core.ui.view.roundCorners
import works.jubilee.timetree.databinding.MainStreetTopAdItemBinding
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.adType
import works.jubilee.timetree.util.GlideImageUtils

/**
 * The view takes the ad in its only constructor, so it is created in code and never inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
class MainStreetAdView(context: Context, private val ad: Ad.NativeAd) : FrameLayout(context) {
    /**
     * Inflating with attachToRoot true adds the layout as a child of this FrameLayout, so no
     * separate addView is needed.
     */
    private val binding = MainStreetTopAdItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val mediaViewHeight: Float

    // Tints the media view with the primary color of the image it shows
    class MediaColorHierarchyListener(private val mediaView: MediaView) : ViewGroup.OnHierarchyChangeListener {
        /**
         * Only a child ImageView holding a BitmapDrawable is handled; all other children are
         * ignored. The primary color is computed on the computation scheduler and applied on the
         * main thread.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            (child as? ImageView)?.drawable.let { it as? BitmapDrawable }?.bitmap?.let { bitmap ->
                GlideImageUtils.getPrimaryColor(bitmap)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(mediaView::setBackgroundColor)
                    .subscribe()
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
        }
    }

    init {
        mediaViewHeight = resources.getDimension(R.dimen.main_street_top_ad_image_height)
        binding.adView.apply {
            // NativeAdViewに関連づける
            mediaView = binding.adMedia
            // These views are cast back to TextView below, so the layout must keep them as
            // TextViews.
            headlineView = binding.title
            bodyView = binding.description

            // タイトル設定
            (headlineView as TextView).text = ad.nativeAd.headline

            // 説明文設定
            (bodyView as TextView).text = ad.nativeAd.body
            // A null or empty body is hidden with GONE, so it takes no space in the card.
            bodyView?.visibility = if (ad.nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Applies 12 dp corners as the default; the "lap" branch below resets them to 0, so
            // this call must stay before the when.
            binding.adMedia.roundCorners(getDpInPx(12).toInt())

            when (ad.nativeAd.adType) {
                "fan" -> {
                    applyMediaHeight()
                }
                "lap" -> {
                    binding.adMedia.roundCorners(0)
                }
                else -> {
                    applyColorListener(binding.adMedia)
                }
            }
            // Ad設定
            setNativeAd(ad.nativeAd)
        }
    }

    private fun applyMediaHeight() {
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ViewGroup)?.let {
                    // Every child ViewGroup gets the dimension resource's height, truncated to
                    // whole pixels, so 180.6 px becomes 180.
                    it.layoutParams.height = mediaViewHeight.toInt()
                }
            }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
    }

    private fun applyColorListener(mediaView: MediaView) {
        mediaView.setOnHierarchyChangeListener(MediaColorHierarchyListener(mediaView))
    }

    /**
     * Destroys the ad view; the card should not be shown again after this.
     */
    fun release() {
        binding.adView.destroy()
    }
}
