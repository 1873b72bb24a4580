/*
 * Binds an AdMob native ad into the inflated native ad layout. The media, headline and body views
 * are registered, their texts are set, and the body is hidden when it is empty. The media view
 * gets 12 dp rounded corners and then one change chosen by the ad's network. setNativeAd runs
 * last, so the hierarchy listeners are in place before the ad fills the media view. release
 * destroys the ad view.
 */
package works.jubilee.timetree.ui.mainstreet

import ads.AdNetwork
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.core.ui.display.roundCorners
import works.jubilee.timetree.databinding.TopAdNativeItemBinding
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.getAdType
import works.jubilee.timetree.util.CalendarImageHelper

@SuppressLint("ViewConstructor")
class NativeAdContainerView(
    context: Context,
    private val ad: Ad2.AdMobNativeAd,
) : FrameLayout(context) {

    private val binding = TopAdNativeItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val mediaViewHeight = resources.getDimension(works.jubilee.timetree.R.dimen.main_street_top_ad_image_height)

    init {
        with(binding.adView) {
            mediaView = binding.adMedia
            headlineView = binding.title
            bodyView = binding.description
            (headlineView as TextView).text = ad.nativeAd.headline
            (bodyView as TextView).text = ad.nativeAd.body
            // A null or empty body is set to GONE rather than INVISIBLE, so it takes up no space
            // in the layout.
            bodyView?.visibility = if (ad.nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.adMedia.roundCorners(dpInPx(context, 12).toInt())
            // Only one branch applies. Fan ads get a fixed media height, Lap ads set the corner
            // rounding back to 0, and every other type tints the media background with a color
            // taken from the image.
            when (ad.nativeAd.getAdType()) {
                AdNetwork.Fan.id -> {
                    applyMediaHeight()
                }
                AdNetwork.Lap.id -> {
                    binding.adMedia.roundCorners(0)
                }
                else -> {
                    binding.adMedia.attachPrimaryColorListener()
                }
            }
            setNativeAd(ad.nativeAd)
        }
    }

    /**
     * Only children that are ViewGroups are resized, to the main_street_top_ad_image_height
     * dimension converted to whole pixels. Other children keep their own height.
     */
    private fun applyMediaHeight() {
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ViewGroup)?.let {
                    it.layoutParams.height = mediaViewHeight.toInt()
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }
        })
    }

    private fun MediaView.attachPrimaryColorListener() {
        setOnHierarchyChangeListener(AdMediaColorListener(this))
    }

    // Tints the media view with the primary color of the ad image once it is attached.
    private class AdMediaColorListener(
        private val mediaView: MediaView
    ) : ViewGroup.OnHierarchyChangeListener {
        /**
         * Only an ImageView backed by a bitmap starts the color lookup. The color is computed on
         * the computation scheduler and then applied on the main thread, because setting the
         * background changes the view.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                (child.drawable as? BitmapDrawable)?.bitmap?.let {
                    CalendarImageHelper.getPrimaryColor(it)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(mediaView::setBackgroundColor)
                        .subscribe()
                }
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
        }
    }

    fun release() {
        binding.adView.destroy()
    }
}
