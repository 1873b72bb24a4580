/*
 * Shows a publisher ad inside an inflated banner layout with a menu button, and sizes itself to
 * full width and content height once attached. The ad view is moved into this container at
 * construction, and release() takes it back out so another container can host it.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnAttach
import androidx.core.view.updateLayoutParams
import org.greenrobot.eventbus.EventBus
import playback.model.EmptyPlaybackEvent
import works.jubilee.timetree.databinding.ViewAdNtaBannerBinding
import works.jubilee.timetree.repository.ad.Ad2

@SuppressLint("ViewConstructor")
class AdContainerView(context: Context, ad: Ad2.PublisherAd) : LinearLayout(context) {

    private val binding = ViewAdNtaBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (ad.publisherAdView.parent as? ViewGroup)?.removeAllViews()
        binding.adView.addView(ad.publisherAdView)
        binding.adMenu.setOnClickListener { onMenuClick(it) }

        // Layout params are set on attach because the parent assigns them only after this view is
        // added; doOnAttach runs at once if the view is already attached.
        doOnAttach {
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun onMenuClick(view: View) {
        EventBus.getDefault().post(EmptyPlaybackEvent)
    }

    /**
     * Detaches the publisher ad view so a later container can adopt it without the parent
     * conflict.
     */
    fun release() {
        binding.adView.removeAllViews()
    }
}
