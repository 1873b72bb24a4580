/*
 * A RelativeLayout that shows one ad in the main street feed, choosing a child view by the ad's
 * subtype and recording a one-pixel impression once the ad area is visible. init binds the ad
 * through one of the bind methods or hideAd, stores it in displayAd, posts an AdEvent on the
 * EventBus, then registers a pre-draw listener. On each pre-draw the view checks whether the ad is
 * on screen; once it is, the impression is logged and the listener removes itself. The placeholder
 * path starts a 15-second fallback timer, which release cancels.
 */
package works.jubilee.timetree.ui.mainstreet

import analytics.ActivityEvents
import analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import events.AdEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.MainStreetFeedAdBinding
import works.jubilee.timetree.repository.ad.AdModel
import works.jubilee.timetree.repository.ad.AdTypes
import works.jubilee.timetree.ui.common.ad.AdTtaView
import works.jubilee.timetree.util.DisposableUtils
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ScreenUtils

@SuppressLint("ViewConstructor")
class MainStreetFeedAdView(context: Context, var isBackgroundImage: Boolean): RelativeLayout(context) {
    private val binding: MainStreetFeedAdBinding = MainStreetFeedAdBinding.inflate(LayoutInflater.from(context), this, true)
    var displayAd: AdModel? = null
        private set
    private var ttaView: AdTtaView? = null
    private var ntaNativeView: MainStreetFeedAdNtaNativeView? = null
    private var disposable: Disposable? = null
    private val rect: Rect = Rect()
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        onPreDraw()
    }

    /**
     * Runs on every pre-draw. The pixel impression is skipped when isPixelImpressionRecorded is
     * already set. It is logged as a Timetree source for DisplayAd and as a Network source for any
     * other type.
     */
    private fun recordImpression() {
        if (isAdVisibleOnScreen() && AdModel.validPlacementMainStreetFeed(displayAd)) {
            displayAd?.takeUnless { it.isPixelImpressionRecorded }?.let {
                it.pixelImpression()
                AnalyticsLogger.log(ActivityEvents.AdImpression(ActivityEvents.AdImpression.PixelType.Num1px, when (it) {
                    is AdModel.DisplayAd -> ActivityEvents.AdImpression.AdSource.Timetree
                    else -> ActivityEvents.AdImpression.AdSource.Network
                }))
            }
            // The listener is dropped whenever the ad is visible and the placement is valid, even
            // if nothing was logged. An off-screen ad keeps being checked on every frame.
            binding.adView.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        }
    }

    private fun releaseNtaNativeView() {
        ntaNativeView?.release()
        ntaNativeView = null
    }

    private fun releaseTtaView() {
        ttaView?.release()
        ttaView = null
    }

    /**
     * Returns true so that init treats Blank and Empty as handled, stores them as displayAd and
     * posts them.
     */
    private fun hideAd(): Boolean {
        binding.adView.isVisible = false
        releaseNtaNativeView()
        releaseTtaView()
        binding.adView.removeAllViews()

        return true
    }

    /**
     * Each bind method releases both held child views and clears the container first, so at most
     * one ad child exists at a time.
     */
    private fun bindNtaAd(item: AdModel.AdItem): Boolean {
        binding.adView.isVisible = true
        releaseNtaNativeView()
        releaseTtaView()
        binding.adView.removeAllViews()

        val ntaNativeView = MainStreetFeedAdNtaNativeView(context, item).also { binding.adView.addView(it) }
        this.ntaNativeView = ntaNativeView
        return true
    }

    private fun bindPlaceholder(): Boolean {
        // Here displayAd still holds the previous ad. If that ad has a valid feed placement or is
        // already a placeholder, nothing is rebound and init keeps the old ad.
        return if (AdModel.validPlacementFeed(displayAd) || displayAd is AdModel.Placeholder) {
            false
        } else {
            binding.adView.isVisible = true
            releaseNtaNativeView()
            releaseTtaView()
            binding.adView.removeAllViews()

            LayoutInflater.from(context)
                .inflate(R.layout.view_ad_placeholder, null, false)
                ?.also {
                    binding.adView.addView(it)
                }

            DisposableUtils.safeDispose(disposable)
            // Falls back to a blank ad when the placeholder is still shown after 15 seconds
            disposable = RxSchedulers.delayExecute(15000L) {
                // displayAd is read when the timer fires. The Blank ad is posted and the area
                // hidden only if AdTypes.asPlaceholderAd returns a value for that ad.
                AdTypes.asPlaceholderAd(displayAd)?.let {
                    EventBus.getDefault().post(AdEvent(AdModel.Blank(it.calendarId, it.position)))
                    hideAd()
                }
            }

            true
        }
    }

    private fun bindTtaAd(item: AdModel.DisplayAd): Boolean {
        binding.adView.isVisible = true
        releaseNtaNativeView()
        releaseTtaView()
        binding.adView.removeAllViews()

        val ttaView = AdTtaView(
            context,
            item,
            isMainStreet = true
        ).also {
            it.cornerRadius = it.context.resources.getDimension(R.dimen.radius_16dp)
            binding.adView.addView(it)
        }

        this.ttaView = ttaView
        return true
    }

    /**
     * isShown requires this view and all its ancestors to be visible. The visible rect must then
     * have positive height and width; a rect with top 500 and bottom 500 counts as hidden.
     */
    private fun isAdVisibleOnScreen(): Boolean {
        return if (binding.adView.isShown) {
            ScreenUtils.getVisibleRectOnScreen(binding.adView, rect)
            rect.bottom - rect.top > 0 && rect.right - rect.left > 0
        } else {
            false
        }
    }

    /**
     * Returning true lets the pending draw go ahead.
     */
    private fun onPreDraw(): Boolean {
        recordImpression()

        return true
    }

    /**
     * Only a stockable ad is swapped out. It becomes a Blank ad with the same calendarId and
     * position, which is posted so listeners see the change.
     */
    fun clearStockableAd() {
        displayAd?.let {
            if (it.stockable) {
                hideAd()
                val blank = AdModel.Blank(it.calendarId, it.position)
                EventBus.getDefault().post(AdEvent(blank))

                displayAd = blank
            }
        }
    }

    fun forceRedraw() {
        binding.executePendingBindings()
    }

    fun init(ad: AdModel) {
        // A repeated bind with the same uuid returns early, so a live TTA view is not torn down
        // and rebuilt.
        if (ad.uuid == displayAd?.uuid) return

        val result = when (ad) {
            is AdModel.DisplayAd -> bindTtaAd(ad)
            is AdModel.Placeholder -> bindPlaceholder()
            is AdModel.AdItem -> bindNtaAd(ad)
            is AdModel.Blank, is AdModel.Empty -> hideAd()
            else -> false
        }

        // On false (a placeholder was refused or the type is unknown), displayAd is left unchanged
        // and no event is posted, but the listener is still re-registered below.
        if (result) {
            displayAd = ad
            EventBus.getDefault().post(AdEvent(ad))
        }

        // Removing before adding keeps the same listener from being registered twice on one
        // observer.
        binding.adView.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        binding.adView.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.adView.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        binding.adView.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.adView.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
    }

    fun overlap(isOverlapped: Boolean) {
        ttaView?.overlap(isOverlapped)
    }

    /**
     * Unlike hideAd, this leaves adView's visibility unchanged and releases only the child view
     * that matches displayAd's type. It also cancels the placeholder timer.
     */
    fun release() {
        when (displayAd) {
            is AdModel.DisplayAd -> ttaView?.release()
            is AdModel.AdItem -> releaseNtaNativeView()
            else -> {}
        }
        displayAd = null
        ttaView = null

        DisposableUtils.safeDispose(disposable)
        disposable = null

        binding.adView.removeAllViews()
    }

    fun updatePlayer(
        uuid: String,
        playing: Boolean,
        position: Long,
        muted: Boolean,
        completed: Boolean,
        reason: Int,
        playCount: Int,
        fullscreen: Boolean
    ) {
        // Updates for any other uuid are ignored; only the held TTA view receives player state.
        if (uuid == displayAd?.uuid) {
            ttaView?.updatePlayer(playing, position, muted, completed, reason, playCount, fullscreen)
        }
    }
}
