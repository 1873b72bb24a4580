/*
 * Shows one ad in a daily calendar slot and picks how to draw it from the Ad2 subtype, placing the
 * result inside binding.adView. init runs once until release, hands the ad to a show method that
 * clears adView and adds a classic view or a ComposeView, then attaches an ImpressionTracker to
 * this view. Non-TimeTree ads get their pixel impression from that tracker. TimeTree ads report
 * pixel and viewable impressions from composable callbacks, each guarded by the ad's own recorded
 * flags. showAd and hideAd toggle visibility, overlap and updatePlayer reach only the
 * TimeTreeMoloco view, and release frees the held view so init can render again.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import playback.model.EmptyAdEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.resources3.DrawableIds
import works.jubilee.timetree.components.ads.ui.ad.moloco.AdsMolocoAdDailyNative
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdDailyDefaultAdSticker
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdDailyTargetDayPlus
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.core.ui.display.getActivityContext
import works.jubilee.timetree.databinding.ViewDailyAdBinding
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker
import works.jubilee.timetree.domain.ads.usecase.timetree.GetAdDrawableUseCase
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.toAdsTimeTreeImpressionParam
import works.jubilee.timetree.ui.common.ad.AdContainerView
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragment
import works.jubilee.timetree.ui.common.ad.NativeAdItemView
import works.jubilee.timetree.ui.common.ad.NativeAdView2
import works.jubilee.timetree.ui.mainstreet.ImpressionTracker
import works.jubilee.timetree.util.IntentUtils

class DailyAdView(context: Context) : RelativeLayout(context) {
	/**
	 * Set by showAd and cleared by hideAd, so callers can read whether the slot is currently meant
	 * to be visible.
	 */
	var showable = false
		private set
	/**
	 * Makes repeated init calls no-ops until release resets it.
	 */
	private var initialized = false
	private var calendarId: Long = -1L
	private var displayAd: Ad2? = null
	/**
	 * The held child views let release, overlap and updatePlayer reach the view after it has been
	 * added to adView.
	 */
	private var ntaNativeView: NativeAdItemView? = null
	private var ntaBannerView: AdContainerView? = null
	private var ttaView: NativeAdView2? = null
	private val binding: ViewDailyAdBinding

	init {
		binding = ViewDailyAdBinding.inflate(LayoutInflater.from(context), this, true)
	}

	fun init(
		ad: Ad2,
		calendarId: Long,
		getAdsTimeTreeDrawable: GetAdDrawableUseCase? = null,
		impressionAdsAd: AdsImpressionTracker? = null,
		clickAdsAd: AdClickUseCase? = null,
	) {
		// Binding the same view again would otherwise re-render and attach a second
		// ImpressionTracker.
		if (initialized) return
		displayAd = ad
		this.calendarId = calendarId
		// Subtypes with no branch, and TimeTree models other than TargetDayPlus or Sticker, leave
		// adView's current children in place but still mark the view initialized.
		when (ad) {
			is Ad2.TimeTreeMolocoAd -> showTtaAd(ad)
			is Ad2.MolocoDspAd -> showMolocoAd(ad)
			is Ad2.AdMobNativeAd -> {
				showNtaAd(ad)
			}

			is Ad2.PublisherAd -> {
				showBannerAd(ad)
			}

			is Ad2.TimeTreeAd -> {
				when (val adsAdModel = ad.adsAdModel) {
					is AdsAdModel.TimeTree.Daily.TargetDayPlus -> {
						showTimeTreeTargetDayAd(ad, adsAdModel, getAdsTimeTreeDrawable, impressionAdsAd, clickAdsAd)
					}
					is AdsAdModel.TimeTree.Daily.DefaultAd.Sticker -> {
						showTimeTreeStickerAd(ad, adsAdModel, impressionAdsAd, clickAdsAd)
					}
					else -> {
					}
				}
			}
			else -> {}
		}
		// The TargetDayPlus path renders later inside a coroutine, so this flag is already true
		// before its view appears.
		initialized = true
		// The callback always returns true; for TimeTree ads it records nothing, because their
		// composables report instead.
		val tracker = ImpressionTracker { recordPixelImpressionOnce(ad) }
		tracker.attach(this)
	}

	// TimeTree ads record their impressions from the composable callbacks instead.
	private fun recordPixelImpressionOnce(ad: Ad2): Boolean {
		if (ad !is Ad2.TimeTreeAd) {
			// The ad's own flag keeps repeated tracker callbacks down to a single pixel
			// impression.
			if (ad.isPixelImpressionRecorded) return true
			ad.pixelImpression()
		}
		return true
	}

	fun showAd(addTopBorder: Boolean) {
		showable = true
		binding.adView.visibility = View.VISIBLE
		// Passing false does not remove a border that an earlier call set.
		if (addTopBorder) {
			binding.adView.background =
				ContextCompat.getDrawable(context, DrawableIds.border_top_bottom_fill_white)
		}
	}

	fun hideAd() {
		showable = false
		// INVISIBLE rather than GONE keeps the slot's space in the layout.
		binding.adView.visibility = View.INVISIBLE
	}

	private fun showBannerAd(ad: Ad2.PublisherAd) {
		// Each show path clears adView before adding, so only one ad view is a child at a time.
		binding.adView.removeAllViews()
		val bannerView = AdContainerView(context, ad)
		binding.adView.addView(bannerView)
		ntaBannerView = bannerView
	}

	private fun showNtaAd(ad: Ad2.AdMobNativeAd) {
		binding.adView.removeAllViews()
		val nativeItemView = NativeAdItemView(context, ad)
		binding.adView.addView(nativeItemView)
		ntaNativeView = nativeItemView
	}

	private fun showTtaAd(ad: Ad2.TimeTreeMolocoAd) {
		binding.adView.removeAllViews()
		val nativeItemView = NativeAdView2(context, ad, false)
		binding.adView.addView(nativeItemView)
		ttaView = nativeItemView
	}

	private fun showMolocoAd(ad: Ad2.MolocoDspAd) {
		// Without a main image nothing is drawn and adView keeps its previous children; the icon
		// may be null.
		val mainDrawable = ad.dspMoloco.imageAssets?.mainDrawable ?: return
		val iconDrawable = ad.dspMoloco.imageAssets?.iconDrawable

		binding.adView.removeAllViews()

		val molocoComposeView = ComposeView(context)
		molocoComposeView.setContent {
			// A missing title or text is drawn as an empty string.
			val title = ad.dspMoloco.title ?: ""
			val text = ad.dspMoloco.text ?: ""
			// The remember keys keep the same lambda instances across recompositions while the ad
			// and view stay unchanged.
			val onClick = remember(ad, molocoComposeView) {
				{ handleMolocoClick(ad, molocoComposeView) }
			}
			val onMenu = remember(molocoComposeView) {
				{ showAdMenu(molocoComposeView) }
			}
			AdsMolocoAdDailyNative(title, text, mainDrawable, iconDrawable, onClick, onMenu)
		}
		binding.adView.addView(molocoComposeView)
	}

	private fun handleMolocoClick(ad: Ad2.MolocoDspAd, view: ComposeView) {
		// The click is recorded on the ad before its URL opens in a Chrome Custom Tab.
		ad.performClick()
		IntentUtils.launchChromeCustomTabs(view.context, ad.dspMoloco.clickUrl)
	}

	private fun showAdMenu(view: ComposeView) {
		// If the view's context does not resolve to an AppCompatActivity, no menu is shown.
		view.getActivityContext<AppCompatActivity>()
			?.supportFragmentManager
			?.let { fm -> AdsMenuDialogFragment.newInstanceNetworkMenu().show(fm, "ad_menu") }
	}

	private fun showTimeTreeTargetDayAd(
		legacyAd: Ad2.TimeTreeAd,
		adsAd: AdsAdModel.TimeTree.Daily.TargetDayPlus,
		getAdsTimeTreeDrawable: GetAdDrawableUseCase?,
		impressionAdsAd: AdsImpressionTracker?,
		clickAdsAd: AdClickUseCase?,
	) {
		// Drawables come from a suspend use case, so rendering waits in the view's lifecycle
		// scope. A missing use case or image abandons rendering, while a missing advertiser icon
		// is passed on as null.
		LifecycleOwners.getLifecycleScope(this).launch {
			val advertiserIcon = adsAd.advertiserIconUrl?.let { getAdsTimeTreeDrawable?.invoke(it) }
			val adImage = getAdsTimeTreeDrawable?.invoke(adsAd.imageUrl) ?: return@launch
			// Old content is cleared only after loading succeeds, so the previous ad stays visible
			// while the images load.
			binding.adView.removeAllViews()
			val composeView = ComposeView(context)
			composeView.setContent {
				val onImpression = remember(this@DailyAdView, legacyAd, adsAd, impressionAdsAd) {
					{ reportPixelImpression(legacyAd, adsAd, impressionAdsAd) }
				}
				val onViewableImpression = remember(this@DailyAdView, legacyAd, adsAd, impressionAdsAd) {
					{ reportViewableImpression(legacyAd, adsAd, impressionAdsAd) }
				}
				val onClick = remember(clickAdsAd, adsAd, composeView) {
					{ handleBannerClick(clickAdsAd, adsAd, composeView) }
				}
				val onMenu = remember(composeView) {
					{ showBannerMenu(composeView) }
				}
				AdsTimeTreeAdDailyTargetDayPlus(
					advertiserIcon = advertiserIcon,
					advertiserName = adsAd.advertiserName,
					image = adImage,
					showAdMark = true,
					onPixelImpression = onImpression,
					onViewableImpression = onViewableImpression,
					onClick = onClick,
					onMenuClick = onMenu,
				)
			}
			binding.adView.addView(composeView)
		}
	}

	private fun handleBannerClick(
		clickAdsAd: AdClickUseCase?,
		adsAd: AdsAdModel.TimeTree.Daily.TargetDayPlus,
		view: ComposeView,
	) {
		// The click use case is optional; the click URL opens either way.
		clickAdsAd?.invoke(adsAd, null)
		IntentUtils.launchChromeCustomTabs(view.context, adsAd.clickUrl)
	}

	private fun showBannerMenu(view: ComposeView) {
		view.getActivityContext<AppCompatActivity>()
			?.supportFragmentManager
			?.let { fm -> AdsMenuDialogFragment.newInstanceTimeTreeMenu().show(fm, "ad_menu") }
	}

	private fun showTimeTreeStickerAd(
		legacyAd: Ad2.TimeTreeAd,
		adsAd: AdsAdModel.TimeTree.Daily.DefaultAd.Sticker,
		impressionAdsAd: AdsImpressionTracker?,
		clickAdsAd: AdClickUseCase?,
	) {
		binding.adView.removeAllViews()
		val composeView = ComposeView(context)
		composeView.setContent {
			val onImpression = remember(this@DailyAdView, legacyAd, adsAd, impressionAdsAd) {
				{ reportPixelImpression(legacyAd, adsAd, impressionAdsAd) }
			}
			val onViewableImpression = remember(this@DailyAdView, legacyAd, adsAd, impressionAdsAd) {
				{ reportViewableImpression(legacyAd, adsAd, impressionAdsAd) }
			}
			val onClick = remember(this@DailyAdView, legacyAd, adsAd, impressionAdsAd, clickAdsAd) {
				{ handleStickerClick(this@DailyAdView, legacyAd, adsAd, impressionAdsAd, clickAdsAd) }
			}
			// Instead of opening a dialog, the sticker's menu posts EmptyAdEvent on the default
			// EventBus.
			val onMenu = remember {
				{ EventBus.getDefault().post(EmptyAdEvent) }
			}
			AdsTimeTreeAdDailyDefaultAdSticker(
				onImpression = onImpression,
				onViewableImpression = onViewableImpression,
				onClick = onClick,
				onMenuClick = onMenu,
			)
		}
		binding.adView.addView(composeView)
	}

	private fun reportPixelImpression(
		legacyAd: Ad2.TimeTreeAd,
		adsAd: AdsAdModel,
		onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
	) {
		// The flag is checked before the tracker call and set after it, so later calls do nothing.
		// The pixel call passes (true, false) and the viewable call passes (false, true).
		if (!legacyAd.isPixelImpressionRecorded) {
			val impressionParam = legacyAd.toAdsTimeTreeImpressionParam()
			onImpression?.invoke(adsAd, impressionParam, true, false)
			legacyAd.pixelImpression()
		}
	}

	private fun reportViewableImpression(
		legacyAd: Ad2.TimeTreeAd,
		adsAd: AdsAdModel,
		onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
	) {
		// Uses isImpressionRecorded, which is separate from the pixel flag, so the two impressions
		// are reported independently.
		if (!legacyAd.isImpressionRecorded) {
			val impressionParam = legacyAd.toAdsTimeTreeImpressionParam()
			onImpression?.invoke(adsAd, impressionParam, false, true)
			legacyAd.viewableImpression()
		}
	}

	private fun handleStickerClick(
		dailyAdView: DailyAdView,
		legacyAd: Ad2.TimeTreeAd,
		adsAd: AdsAdModel.TimeTree.Daily.DefaultAd.Sticker,
		impressionAdsAd: AdsImpressionTracker?,
		clickAdsAd: AdClickUseCase?,
	) {
		// If the impression callbacks have not fired yet, a click reports them first. For example,
		// with the pixel impression already recorded, only the viewable impression (if still
		// pending) and then the click are sent.
		dailyAdView.reportPixelImpression(legacyAd, adsAd, impressionAdsAd)
		dailyAdView.reportViewableImpression(legacyAd, adsAd, impressionAdsAd)
		clickAdsAd?.invoke(adsAd, null)
	}

	fun overlap(isOverlap: Boolean) {
		// Does nothing unless the current ad was a TimeTreeMolocoAd.
		ttaView?.overlap(isOverlap)
	}

	fun updatePlayer(complete: Boolean, position: Long, playing: Boolean, mute: Boolean, playCount: Int, playCountFull: Int, forward: Boolean) {
		ttaView?.updatePlayer(complete, position, playing, mute, playCount, playCountFull, forward)
	}

	fun release() {
		// Cleared first so the next init call renders again. The view released is picked by the
		// type of displayAd.
		initialized = false
		if (displayAd is Ad2.TimeTreeMolocoAd) {
			ttaView?.release()
		} else if (displayAd is Ad2.AdMobNativeAd) {
			ntaNativeView?.release()
		} else if (displayAd is Ad2.PublisherAd) {
			ntaBannerView?.release()
		}
		displayAd = null
		ttaView = null
		binding.adView.removeAllViews()
	}
}
