/*
 * Shows one monthly-calendar ad, read from adFlow, inside a Compose-backed Android view. Content
 * collects adFlow and draws only when Ad2.visibleAd accepts the current value. It wraps the ad in
 * a Container keyed by the ad's uuid, and ImpressionContent picks the drawer for the ad's type.
 * The host fills in the callback properties, which are passed into the drawers at composition
 * time. release clears the flow and frees the platform view that the last composition reported.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.instanceOfTimeTreeMonthlyTargetDayPlus
import works.jubilee.timetree.ui.mainstreet.DisplayAdView
import works.jubilee.timetree.ui.mainstreet.NativeAdContainerView
import works.jubilee.timetree.ui.mainstreet.onImpression
import works.jubilee.timetree.util.IntentUtils

class MonthlyAdView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // Writing a new ad here recomposes Content, and release resets it to null.
    val adFlow: MutableStateFlow<Ad2?> = MutableStateFlow(null)

    // DisplayAdView / NativeAdContainerView などを View として保持
    private var adView: View? = null

    // These hooks are plain properties, not Compose state, so changing one does not recompose; set
    // them before the ad they should serve is emitted.
    var onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)? = null
    var onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)? = null
    // The monthly video drawer calls this with false as the first argument, followed by its expand
    // flag and ratio.
    var onExpandStateChange: ((Boolean, Boolean, Float) -> Unit)? = null
    var getAdsTimeTreeDrawable: (suspend (String) -> Drawable?)? = null
    var recordAdsTimeTreeVideoPlay: ((param: AdsTimeTreeVideoPlayParam) -> Unit)? = null
    // ImpressionContent wraps this in a lambda, so when it is unset the video drawer receives null
    // as the check result.
    var checkAdsTimeTreeVideoPlay: (suspend (param: String) -> AdsTimeTreeVideoPlayModel?)? = null
    var recordAdsTimeTreeTracking: ((url: String) -> Unit)? = null
    // The default flow emits nothing, so the video drawer never sees an overlap unless the host
    // supplies one.
    var flowOverlapped: () -> Flow<Boolean> = { emptyFlow() }

    @Composable
    override fun Content() {
        LegacyAppTheme {
            // Collection is tied to the view's lifecycle, so new ads are picked up only while that
            // lifecycle is active.
            val adState = adFlow.collectAsStateWithLifecycle()

            if (Ad2.visibleAd(adState.value)) {
                val isTargetDayPlus = adState.value.instanceOfTimeTreeMonthlyTargetDayPlus()
                // Any of these four flags drops the container padding. For example, a
                // TimeTreeMolocoAd with a monthly banner template gives isMonthlyBanner true, so
                // ignorePadding is true.
                val isMonthlyBanner =
                    (adState.value as? Ad2.TimeTreeMolocoAd)?.templateType?.isMonthlyBanner() ?: false
                val isMonthlyVideo =
                    (adState.value as? Ad2.TimeTreeMolocoAd)?.templateType?.isMonthlyVideo() ?: false
                val isTimeTreeAds = adState.value is Ad2.TimeTreeAd && !isTargetDayPlus

                // ad.uuid をキーにすることで、広告が変わった場合に中の Composable が再生成される
                key(adState.value?.uuid) {
                    // adState is the same State object on every recomposition, so this lambda is
                    // built once per key. It reads adState.value only when called, so it always
                    // sees the current ad. TimeTreeAd skips the pixel impression, because its
                    // impressions are reported through the onImpression callback handed to its
                    // drawer. Every branch returns true.
                    val impressionCallback = remember(adState) {
                        {
                            when (val ad = adState.value) {
                                is Ad2.TimeTreeAd -> true
                                else -> {
                                    ad?.pixelImpression()
                                    true
                                }
                            }
                        }
                    }
                    Container(
                        modifier = Modifier.onImpression(onCheckPixelImpression = impressionCallback),
                        ignorePadding = isTargetDayPlus || isMonthlyBanner || isMonthlyVideo || isTimeTreeAds
                    ) {
                        // Runs on each composition of the container, so adView follows whatever
                        // the latest composition reports, including null.
                        adView = ImpressionContent(adState = adState)
                    }
                }
            }
        }
    }

    /**
     * Draws the ad with the composable for its kind and returns the platform view it made, if any,
     * so release() can free it. The monthly sticker default ad (its bundled video is not in the app's
     * resources) draws nothing.
     */
    @Composable
    private fun ImpressionContent(adState: State<Ad2?>): View? {
        // A drawer's onViewCreated writes this state, which recomposes and updates the returned
        // view. MolocoDspAd and the TimeTreeAd models never set it, so it stays null for them.
        var createdView by remember { mutableStateOf<View?>(null) }
        when (val ad = adState.value) {
            is Ad2.TimeTreeMolocoAd -> DrawTimeTreeAd(ad = ad, onViewCreated = { createdView = it })
            is Ad2.AdMobNativeAd -> NtaNativeAdView(ad = ad, onViewCreated = { createdView = it })
            is Ad2.PublisherAd -> NtaBannerAdView(ad = ad, onViewCreated = { createdView = it })
            is Ad2.MolocoDspAd -> MolocoDspAdView(ad = ad, onMolocoDspAdClicked = { handleAdClick(ad) })
            is Ad2.TimeTreeAd -> when (val adsAdModel = ad.adsAdModel) {
                is AdsAdModel.TimeTree.Monthly.Reminder -> DrawTimeTreeModelMonthlyReminder(
                    legacyAd = ad,
                    adsAdModel = adsAdModel,
                    onImpression = onImpression,
                    onClick = onClick,
                    getAdsTimeTreeDrawable = getAdsTimeTreeDrawable,
                )

                is AdsAdModel.TimeTree.Monthly.TargetDayPlus -> DrawTimeTreeModelMonthlyTargetDayPlus(
                    legacyAd = ad,
                    adsAdModel = adsAdModel,
                    onImpression = onImpression,
                    onClick = onClick,
                    getAdsTimeTreeDrawable = getAdsTimeTreeDrawable,
                )

                is AdsAdModel.TimeTree.Monthly.DefaultAd.Premium -> DrawTimeTreeModelMonthlyPremium(
                    legacyAd = ad,
                    adsAdModel = adsAdModel,
                    onImpression = onImpression,
                    onClick = onClick,
                )

                is AdsAdModel.TimeTreeMoloco.MonthlyVideo -> DrawTimeTreeModelMonthlyVideo(
                    legacyAd = ad,
                    adsAdModel = adsAdModel,
                    checkAdsTimeTreeVideoPlay = { checkAdsTimeTreeVideoPlay?.invoke(it) },
                    flowOverlapped = flowOverlapped,
                    onExpandStateChange = { isExpanded, ratio -> onExpandStateChange?.invoke(false, isExpanded, ratio) },
                    onImpression = onImpression,
                    onClick = onClick,
                    recordAdsTimeTreeVideoPlay = recordAdsTimeTreeVideoPlay,
                    recordAdsTimeTreeTracking = recordAdsTimeTreeTracking,
                )

                else -> {}
            }

            else -> {}
        }
        // Null until a drawer has reported its view; the caller stores this value for release.
        return createdView
    }

    // Opens the DSP click URL in a custom tab, then reports the click on the ad.
    internal fun handleAdClick(ad: Ad2.MolocoDspAd) {
        IntentUtils.launchChromeCustomTabs(
            context, ad.dspMoloco.clickUrl
        )
        ad.performClick()
    }

    /** DisplayAdView / NativeAdContainerView いずれの場合も解放できる */
    private fun View?.releaseView() = when (this) {
        is DisplayAdView -> release()
        is NativeAdContainerView -> release()
        else -> (this?.parent as? ViewGroup)?.removeAllViews()
    }

    // The flow is cleared first so the next composition draws nothing, and only then is the held
    // view freed. Nulling adView afterwards makes a second call a no-op, because releaseView on
    // null finds no parent.
    fun release() {
        adFlow.value = null
        adView.releaseView()
        adView = null
    }
}
