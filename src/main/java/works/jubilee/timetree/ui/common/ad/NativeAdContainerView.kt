/*
 * Wraps a Facebook NativeAdView for one Ad.NativeAd, binds its asset views in init, and hands the
 * ad to the view last. How the media area is sized depends on getAdType. For "fan" ads each child
 * added to the media view gets a fixed height. For other ads, bitmap children are sampled for a
 * primary color, which then paints the surrounding container. The menu button posts
 * AdMenuClickedEvent to the default EventBus, and release destroys the ad view when the owner is
 * done with it.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import events.AdMenuClickedEvent
import androidx.annotation.ColorRes
import app.resource.DimensionRes
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.core.ui.view.setImageUrl
import works.jubilee.timetree.databinding.NativeAdBinding
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.getAdType
import works.jubilee.timetree.util.GlideImageUtils

@SuppressLint("ViewConstructor")
class NativeAdContainerView(context: Context, private val ad: Ad.NativeAd) : FrameLayout(context) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
     */
    private val binding = NativeAdBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * getDimension returns pixels as a float. The value is truncated when applied, so 180.7
     * becomes 180.
     */
    private val mediaViewHeight = resources.getDimension(DimensionRes.ad_media_height)

    init {
        binding.apply {
            // The asset views are registered on the ad view before setNativeAd, so it knows which
            // view holds each asset.
            adView.also { adView ->
                adView.mediaView = adMedia
                adView.iconView = adIcon
                adView.headlineView = adHeadline
                adView.bodyView = adBody
                adView.callToActionView = adCallToAction

                val icon = adView.iconView as ImageView
                val iconDrawable = ad.nativeAd.icon?.drawable
                val iconUri = ad.nativeAd.icon?.uri
                // A ready drawable is preferred over loading the uri. If both are null, the icon
                // is left unset and hidden.
                when {
                    iconDrawable != null -> icon.setImageDrawable(iconDrawable)
                    iconUri != null -> icon.setImageUrl(iconUri, ColorRes.transparent)
                }
                icon.isVisible = iconDrawable != null || iconUri != null

                (adView.headlineView as TextView).text = ad.nativeAd.advertiser ?: ad.nativeAd.headline
                (adView.bodyView as TextView).text = ad.nativeAd.body
                (adView.callToActionView as? TextView)?.text = ad.nativeAd.callToAction

                // This runs after the drawable/uri check and replaces its result. The final icon
                // visibility depends only on whether the icon object is non-null.
                adView.iconView?.isVisible = ad.nativeAd.icon != null
                // The body is hidden for both a null body and an empty one.
                adView.bodyView?.isVisible = !ad.nativeAd.body.isNullOrEmpty()

                if (ad.nativeAd.getAdType() == "fan") {
                    applyMediaHeight()
                } else {
                    adMedia.attachMediaContainerListener(adMediaContainer)
                }

                // Listeners are attached before this call, so any children it adds to the media
                // view are seen by them.
                adView.setNativeAd(ad.nativeAd)
            }
            // Every instance shares the single companion listener.
            adMenu.setOnClickListener(onAdMenuClick)
        }
    }

    /**
     * Only ViewGroup children are resized. A child with null layoutParams is left as it is.
     */
    private fun applyMediaHeight() {
        binding.adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ViewGroup)?.layoutParams?.height = mediaViewHeight.toInt()
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    private fun MediaView.attachMediaContainerListener(mediaContainer: RelativeLayout) {
        setOnHierarchyChangeListener(MediaHierarchyListener(mediaContainer))
    }

    /**
     * Destroys the ad view's native ad. The view should not be reused afterwards.
     */
    fun release() {
        binding.adView.destroy()
    }

    /**
     * This listener is made to handle when to apply background image primary color.
     */
    private class MediaHierarchyListener(
        private val mediaContainer: RelativeLayout,
    ) : ViewGroup.OnHierarchyChangeListener {

        /**
         * Acts only on ImageView children whose drawable is a BitmapDrawable. The color is
         * computed on the computation scheduler and set on the main thread.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            (child as? ImageView)
                ?.drawable?.let { drawable -> drawable as? BitmapDrawable }?.bitmap?.let { bitmap ->
                    GlideImageUtils.getPrimaryColor(bitmap)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(mediaContainer::setBackgroundColor)
                        .subscribe()
                }
        }

        /**
         * Removing a child does not reset the background color.
         */
        override fun onChildViewRemoved(parent: View, child: View) {}
    }

    companion object {

        /**
         * Holds no view reference, so sharing it across instances keeps no view alive.
         */
        private val onAdMenuClick = View.OnClickListener {
            EventBus.getDefault().post(AdMenuClickedEvent)
        }
    }
}
