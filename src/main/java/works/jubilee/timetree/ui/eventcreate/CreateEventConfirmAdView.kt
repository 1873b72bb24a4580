/*
 * Hosts one ad at a time inside binding.adView, picking a renderer by the Ad2 subtype passed to
 * init and skipping the call when the uuid matches the ad already shown. After each init and each
 * attach to a window, a pre-draw listener checks on every frame whether the container is shown and
 * pixel-visible. When it is, and the placement is valid, the listener records one pixel impression
 * and then unregisters itself. A placeholder starts a delayed check that hides the container if no
 * real ad has replaced it by then.
 */
package works.jubilee.timetree.ui.eventcreate

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import io.reactivex.disposables.Disposable
import works.jubilee.timetree.components.ads.ui.ad.moloco.AdsMolocoAdDailyNative
import works.jubilee.timetree.core.ui.display.getActivityContext
import works.jubilee.timetree.core.ui.display.isPixelVisible
import works.jubilee.timetree.databinding.AdPlaceholderBinding
import works.jubilee.timetree.databinding.ViewCreateEventConfirmAdBinding
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.asPlaceholderAd
import works.jubilee.timetree.ui.common.ad.AdContainerView
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragment
import works.jubilee.timetree.ui.common.ad.NativeAdItemView
import works.jubilee.timetree.ui.common.ad.NativeAdView2
import works.jubilee.timetree.util.RxSchedulers.delayExecute
import works.jubilee.timetree.util.IntentUtils.launchChromeCustomTabs
import works.jubilee.timetree.util.safeDispose

class CreateEventConfirmAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = ViewCreateEventConfirmAdBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent = */ this,
        /* attachToParent = */ true,
    )
    private val rect = Rect()
    /**
     * Only hideAd sets this to true, and nothing here sets it back to false.
     */
    var isAdInsertTimeExpired: Boolean = false
        private set

    private var displayAd: Ad2? = null
    private var ntaBannerView: AdContainerView? = null
    private var ntaNativeView: NativeAdItemView? = null
    /**
     * Kept so that overlap and updatePlayer can reach the video ad view. Only release sets it back
     * to null.
     */
    private var ttaView: NativeAdView2? = null
    private var disposable: Disposable? = null

    /**
     * Inside this SAM lambda, this refers to the enclosing CreateEventConfirmAdView.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { recordImpressionOnPreDraw(this) }

    private fun recordImpression() {
        // While the container is not yet visible, the listener stays registered and the check
        // repeats on the next frame. Once the check passes, the listener is removed even if the
        // impression was already recorded, so each registration records at most once.
        if (isAdPixelVisible() && Ad2.validPlacementCreation(displayAd)) {
            displayAd?.let {
                if (!it.isPixelImpressionRecorded) {
                    it.pixelImpression()
                }
            }
            binding.adView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    private fun showNtaBanner(ad: Ad2.PublisherAd) {
        binding.adView.isVisible = true
        binding.adView.removeAllViews()
        val view = AdContainerView(context, ad)
        binding.adView.addView(view)
        ntaBannerView = view
    }

    private fun initDsp(ad: Ad2.MolocoDspAd) {
        // Without a main image, nothing is drawn and the previous container content stays. No
        // reference to the ComposeView is kept, so release has nothing extra to release for this
        // type.
        val main = ad.dspMoloco.imageAssets?.mainDrawable ?: return
        val icon = ad.dspMoloco.imageAssets?.iconDrawable
        binding.adView.isVisible = true
        binding.adView.removeAllViews()
        val view = ComposeView(context)
        view.setContent {
            // A click is reported through performClick before clickUrl opens in a custom tab. The
            // option menu opens only when the context resolves to an AppCompatActivity; otherwise
            // the tap does nothing.
            AdsMolocoAdDailyNative(
                // ad assets
                title = ad.dspMoloco.title ?: "",
                description = ad.dspMoloco.text ?: "",
                mainImage = main,
                iconImage = icon,

                onClick = {
                    ad.performClick()
                    launchChromeCustomTabs(view.context, ad.dspMoloco.clickUrl)
                },
                onOptionClick = {
                    view.context.getActivityContext<AppCompatActivity>()
                        ?.supportFragmentManager
                        ?.let {
                            AdsMenuDialogFragment.newInstanceNetworkMenu()
                                .show(it, "ad_menu")
                        }
                },
            )
        }
        binding.adView.addView(view)
    }

    private fun hideAd() {
        binding.adView.isVisible = false
        binding.adView.removeAllViews()
        // Callers read this flag to learn that the slot has ended without showing an ad.
        this.isAdInsertTimeExpired = true
    }

    private fun showNtaNative(ad: Ad2.AdMobNativeAd) {
        binding.adView.isVisible = true
        binding.adView.removeAllViews()
        val view = NativeAdItemView(context, ad)
        binding.adView.addView(view)
        this.ntaNativeView = view
    }

    private fun showPlaceholder() {
        // displayAd still holds the previous ad here, because init assigns the new one only after
        // this call. So a placeholder never replaces a valid ad and never restarts a placeholder
        // timer that is already running.
        if (Ad2.validPlacementCreation(displayAd) || displayAd is Ad2.PlaceholderAd) {
            return
        }
        binding.adView.isVisible = true
        binding.adView.removeAllViews()
        val inflate = AdPlaceholderBinding.inflate(LayoutInflater.from(context), binding.adView, false)
        inflate.root.isVisible = true
        binding.adView.addView(inflate.root)
        // Dropping the old timer keeps at most one pending hide.
        disposable.safeDispose()
        disposable = delayExecute(15_000) {
            // If another ad arrived during the delay, displayAd is no longer a placeholder and the
            // hide is skipped. Otherwise this view is made visible while its container is hidden
            // and emptied.
            if (displayAd.asPlaceholderAd() != null) {
                isVisible = true
                hideAd()
            }
        }
    }

    private fun showTtaAd(ad: Ad2.TimeTreeMolocoAd, overlapViews: List<View>) {
        binding.adView.isVisible = true
        binding.adView.removeAllViews()
        val view = NativeAdView2(context, ad, overlapViews = overlapViews)
        binding.adView.addView(view)
        this.ttaView = view
    }

    /**
     * isShown requires this container and all its ancestors to be visible, and isPixelVisible adds
     * the on-screen pixel check.
     */
    private fun isAdPixelVisible(): Boolean = binding.adView.isShown && binding.adView.isPixelVisible

    /**
     * Always returns true, so the frame is drawn whatever the impression check finds.
     */
    private fun recordImpressionOnPreDraw(view: CreateEventConfirmAdView) = true.also {
        view.recordImpression()
    }

    fun init(ad: Ad2, overlapViews: List<View>) {
        // The same uuid means this ad is already in place, so re-rendering and re-registering are
        // skipped.
        if (ad.uuid == displayAd?.uuid) {
            return
        }
        when (ad) {
            is Ad2.PlaceholderAd -> {
                showPlaceholder()
            }
            is Ad2.TimeTreeMolocoAd -> {
                showTtaAd(ad, overlapViews)
            }
            is Ad2.MolocoDspAd -> {
                initDsp(ad)
            }
            is Ad2.AdMobNativeAd -> {
                showNtaNative(ad)
            }
            is Ad2.PublisherAd -> {
                showNtaBanner(ad)
            }
            is Ad2.TimeTreeAd,
            is Ad2.ReservedPlacementAd,
            is Ad2.EmptyAd,
            -> {
                // These types have no renderer here, so the slot is hidden and marked as expired.
                hideAd()
            }
        }

        this.displayAd = ad
        // Removing before adding keeps a single registration, so repeated init calls do not stack
        // duplicate listeners.
        binding.adView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        binding.adView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is redone here because detaching removes it.
        binding.adView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        binding.adView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the per-frame visibility checks while the view is off the window.
        binding.adView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    fun overlap(isOverlap: Boolean) {
        ttaView?.overlap(isOverlap)
    }

    fun release() {
        disposable.safeDispose()
        disposable = null

        // Only the renderer that matches the current ad type is released. DSP and placeholder
        // content is just removed from the container below.
        when (displayAd) {
            is Ad2.TimeTreeMolocoAd -> {
                ttaView?.release()
            }
            is Ad2.PublisherAd -> {
                ntaBannerView?.release()
            }
            is Ad2.AdMobNativeAd -> {
                ntaNativeView?.release()
            }
            else -> Unit
        }
        // Clearing displayAd lets a later init with the same uuid render again.
        displayAd = null
        ttaView = null
        binding.adView.removeAllViews()
    }

    fun updatePlayer(
        uuid: String,
        complete: Boolean,
        position: Long,
        playing: Boolean,
        mute: Boolean,
        playCount: Int,
        playCountFull: Int,
        forward: Boolean,
    ) {
        // Player updates for any other uuid are ignored. Only showTtaAd assigns ttaView.
        if (uuid == displayAd?.uuid) {
            ttaView?.updatePlayer(
                complete,
                position,
                playing,
                mute,
                playCount,
                playCountFull,
                forward,
            )
        }
    }
}
