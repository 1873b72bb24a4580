/*
 * Binds one AdMob native ad into an inflated native-ad layout. It registers the asset views with
 * the ad view and fills the icon, headline, body and call-to-action. It then chooses how to handle
 * media by ad network before assigning the ad object. Fan ads get their media child groups resized
 * to a fixed height. Pangle ads get no media handling, and any other network gets a listener that
 * takes a primary colour from the loaded image off the main thread and paints the container behind
 * it. Menu clicks post an event on the default EventBus, and the owner calls release() to destroy
 * the ad view.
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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.material.imageview.ShapeableImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import playback.model.EmptyPlaybackEvent
import ads.AdNetwork
import app.resource.DimensionRes
import app.resources3.DrawableIds
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.databinding.ViewAdNtaNativeBinding
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.getAdType
import works.jubilee.timetree.util.CalendarImageHelper

/**
 * The ad is a required constructor argument, so this view can only be created in code, never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class NativeAdItemView(context: Context, private val ad: Ad2.AdMobNativeAd) : FrameLayout(context) {
    /**
     * Passing true attaches the inflated layout as a child of this frame.
     */
    private val binding = ViewAdNtaNativeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read once in pixels, then truncated by toInt when applied, so a dimension of 180.7px becomes
     * 180.
     */
    private val mediaViewHeight = resources.getDimension(DimensionRes.ad_media_height)

    init {
        with(binding.adView) {
            // link ad asset to ad view
            mediaView = binding.adMedia
            iconView = binding.adIcon
            headlineView = binding.adHeadline
            bodyView = binding.adBody
            callToActionView = binding.adCallToAction

            // logo
            (iconView as ShapeableImageView).apply {
                // A ready drawable takes priority; the URI is loaded with centre crop only when no
                // drawable exists, and a failed load falls back to the transparent resource.
                val drawable = ad.nativeAd.icon?.drawable
                val uri = ad.nativeAd.icon?.uri
                when {
                    drawable != null -> setImageDrawable(drawable)
                    uri != null -> {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageUrl(uri, errorResId = DrawableIds.transparent)
                    }
                }
                visibility = if (drawable != null || uri != null) View.VISIBLE else View.GONE
            }

            // title
            (headlineView as TextView).apply { text = ad.nativeAd.advertiser ?: ad.nativeAd.headline }

            // body
            (bodyView as TextView).apply { text = ad.nativeAd.body }

            // call to action
            (callToActionView as? TextView)?.apply { text = ad.nativeAd.callToAction }

            // This replaces the visibility chosen above and depends only on whether the icon
            // object is present.
            iconView?.visibility = if (ad.nativeAd.icon == null) View.GONE else View.VISIBLE
            // Both null and empty body text hide the body view.
            bodyView?.visibility = if (ad.nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The type id is compared with network ids; any id other than these two goes to the
            // colour listener.
            when (ad.nativeAd.getAdType()) {
                AdNetwork.Fan.id -> {
                    // MediaViewの子要素のサイズをコードで設定する
                    applyFixedMediaHeight()
                }
                AdNetwork.Pangle.id -> {
                    // Pangle の場合は何もしない
                }
                else -> {
                    bindMediaContainerListener(binding.adMedia, binding.adMediaContainer)
                }
            }

            // assign native ad object to the native view.
            nativeAd = ad.nativeAd

            // The clicked view is ignored; every click posts the same event.
            binding.adMenu.setOnClickListener(::onAdMenuClick)
        }
    }

    private fun onAdMenuClick(v: View?) {
        EventBus.getDefault()
            .post(EmptyPlaybackEvent)
    }

    /**
     * Only children added after this listener is installed are resized, and children that are not
     * view groups are left untouched.
     */
    private fun applyFixedMediaHeight() {
        binding.adMedia.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                (child as? ViewGroup)?.apply { layoutParams.height = mediaViewHeight.toInt() }
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    private fun bindMediaContainerListener(mediaView: MediaView, mediaContainer: RelativeLayout) {
        // mediaViewに画像が読み込まれるのを待って、表示されている画像データから色を抽出する
        mediaView.setOnHierarchyChangeListener(MediaHierarchyListener(mediaContainer))
    }

    /**
     * The owner calls this once the view is no longer shown, so the ad view's resources are
     * destroyed.
     */
    fun release() {
        binding.adView.destroy()
    }

    /**
     * MediaView に画像が追加されたら背面色を付ける
     */
    class MediaHierarchyListener(
        private val mediaContainer: RelativeLayout
    ) : OnHierarchyChangeListener {
        /**
         * Colour extraction starts only for an ImageView whose drawable is a BitmapDrawable; other
         * children and drawable types are ignored.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            (child as? ImageView)?.drawable?.let { (it as? BitmapDrawable)?.bitmap }?.let { bitmap ->
                CalendarImageHelper.getPrimaryColor(bitmap)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(BackgroundColorFunction(mediaContainer))
                    .subscribe()
            }

        }

        override fun onChildViewRemoved(parent: View, child: View) {}

        /**
         * Written as a function type so it can be passed directly to doOnSuccess and applied on
         * the main thread.
         */
        class BackgroundColorFunction(private val receiver: RelativeLayout) : (Int) -> Unit {
            override fun invoke(color: Int) {
                receiver.setBackgroundColor(color)
            }
        }
    }
}
