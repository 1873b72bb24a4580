/*
 * Hosts a single ad in the inflated daily ad layout and picks the child view from the ad's
 * subtype. Call init first: it fills the container, marks the view initialized and attaches an
 * impression tracker. release hands cleanup to the child that matches the current ad and empties
 * the container, so that init can bind a new ad. showAd and hideAd switch the container's
 * visibility and the showable flag. Player state and overlap are passed only to the
 * TimeTree-Moloco child.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.resources3.DrawableIds
import works.jubilee.timetree.databinding.DailyAdBinding
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.ui.common.ad.AdContainerView
import works.jubilee.timetree.ui.common.ad.AdView
import works.jubilee.timetree.ui.common.ad.MolocoAdView
import works.jubilee.timetree.ui.common.ad.NativeAdContainerView
import works.jubilee.timetree.ui.mainstreet.ImpressionTracker

class CalendarAdView @JvmOverloads constructor(context: Context) : RelativeLayout(context) {

  /**
   * The layout is attached to this view at construction, and its adView is the one container that
   * every add method clears and refills.
   */
  private val binding: DailyAdBinding = DailyAdBinding.inflate(LayoutInflater.from(context), this, true)
  private var initialized = false
  private var ttaView: AdView? = null
  private var dspView: MolocoAdView? = null
  private var ntaNativeView: NativeAdContainerView? = null
  private var ntaBannerView: AdContainerView? = null
  private var displayAd: Ad? = null
  /**
   * This holds the result of the last showAd or hideAd call, and only those two methods change it.
   */
  var showable: Boolean = false
    private set
  private var calendarId = -1L

  private fun addTtaAd(ad: Ad.TimeTreeMolocoAd) {
    // Each add method clears the container first, so at most one ad child is present.
    binding.adView.removeAllViews()
    AdView(context, ad, false).let {
      binding.adView.addView(it)
      ttaView = it
    }
  }

  private fun addDspAd(ad: Ad.MolocoDspAd) {
    binding.adView.removeAllViews()
    MolocoAdView(context).let {
      it.bindAd(ad)
      binding.adView.addView(it)
      dspView = it
    }
  }

  private fun addNtaNativeAd(ad: Ad.NativeAd) {
    binding.adView.removeAllViews()
    NativeAdContainerView(context, ad).let {
      binding.adView.addView(it)
      ntaNativeView = it
    }
  }

  private fun addNtaBannerAd(ad: Ad.PublisherAd) {
    binding.adView.removeAllViews()
    AdContainerView(context, ad).let {
      binding.adView.addView(it)
      ntaBannerView = it
    }
  }

  /**
   * Repeat calls are ignored until release resets the flag. An ad of any other subtype adds no
   * child, but it is still marked initialized and tracked.
   */
  fun init(ad: Ad, calendarId: Long) {
    if (initialized) {
      return
    }
    displayAd = ad
    this.calendarId = calendarId

    if (ad is Ad.TimeTreeMolocoAd) {
      addTtaAd(ad)
    } else if (ad is Ad.MolocoDspAd) {
      addDspAd(ad)
    } else if (ad is Ad.NativeAd) {
      addNtaNativeAd(ad)
    } else if (ad is Ad.PublisherAd) {
      addNtaBannerAd(ad)
    }

    initialized = true
    val impressionTracker = ImpressionTracker {
      // The tracker may fire more than once, and this check keeps the pixel impression to a single
      // call per ad.
      if (!ad.isPixelImpressionRecorded) {
        ad.pixelImpression()
      }
      true
    }
    impressionTracker.attach(this)
  }

  fun release() {
    initialized = false
    when (displayAd) {
      is Ad.TimeTreeMolocoAd -> {
        ttaView?.release()
      }
      is Ad.MolocoDspAd -> {
        dspView?.release()
      }
      is Ad.NativeAd -> {
        ntaNativeView?.release()
      }
      is Ad.PublisherAd -> {
        ntaBannerView?.release()
      }
    }
    displayAd = null
    ttaView = null
    binding.adView.removeAllViews()
  }

  /**
   * When addTopBorder is false, any background set by an earlier call stays in place.
   */
  fun showAd(addTopBorder: Boolean) {
    showable = true
    binding.adView.isVisible = true
    if (addTopBorder) {
      binding.adView.background = ContextCompat.getDrawable(
        context,
        DrawableIds.border_top_bottom_fill_white
      )
    }
  }

  fun hideAd() {
    showable = false
    // Invisible rather than gone, so the ad keeps its layout space while hidden.
    binding.adView.isInvisible = true
  }

  fun updatePlayer(
    complete: Boolean,
    position: Long,
    playing: Boolean,
    mute: Boolean,
    playCount: Int,
    playCountFull: Int,
    forward: Boolean,
  ) {
    // Ads of other subtypes leave ttaView null, so for them this call does nothing.
    ttaView?.updatePlayer(complete, position, playing, mute, playCount, playCountFull, forward)
  }

  fun overlap(isOverlap: Boolean) {
    ttaView?.let {
      it.overlap(isOverlap)
    }
  }
}
