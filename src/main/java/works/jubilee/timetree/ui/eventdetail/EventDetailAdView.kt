/*
 * Shows an event-detail ad inside a classic Android view by hosting Compose content that follows a
 * state flow of Ad2. EventDetailAdView collects adFlow and composes nothing unless Ad2.visibleAd
 * accepts the current value. Otherwise it wraps the ad, keyed by uuid, in a rounded, bordered
 * Container. For TimeTree monthly premium ads, the callbacks go through onPixelImpression and
 * onViewableImpression, each guarded by the ad's recorded flags. Publisher and AdMob native ads
 * are hosted as platform views through AndroidView, and release clears the flow and frees the view
 * held in adView.
 */
package works.jubilee.timetree.ui.eventdetail

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdMonthlyDefaultAdPremium
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.toAdsTimeTreeImpressionParam
import works.jubilee.timetree.ui.mainstreet.NativeAdContainerView
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.ui.mainstreet.onImpression

@Composable
private fun Container(
    modifier: Modifier = Modifier,
    ignorePadding: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        ThemedWith(Styles.Base_ThemeOverlay_App_Legacy_EventDetail_Ad) {
            val (container) = createRefs()
            // Background and border come before clip and padding, so they cover the whole rounded
            // 12dp box. With ignorePadding false, content is inset 4dp on each side, and 4 + 28 =
            // 32dp at the end. TimeTree ads pass true and get no inset.
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.surface)
                    .border(0.33f.dp, AppTheme.colors.border, RoundedCornerShape(12f.dp))
                    .clip(RoundedCornerShape(12f.dp))
                    .padding(if (ignorePadding) 0f.dp else 4f.dp)
                    .padding(end = if (ignorePadding) 0f.dp else 28f.dp)
                    .constrainAs(container) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The width stretches between the parent's start and end links, and the
                        // height matches the parent.
                        width = Dimension.fillToConstraints
                        height = Dimension.matchParent
                    },
                contentAlignment = Alignment.Center,
            ) {
                content.invoke()
            }
        }
    }
}

/**
 * Passes three lambdas by position to AdsTimeTreeAdMonthlyDefaultAdPremium. The third reports both
 * impression kinds before the click, so a click on an ad whose impressions were not yet sent
 * records them first.
 */
@Composable
private fun DrawTimeTreeModelMonthlyPremium(
    ad: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel.TimeTree.Monthly.DefaultAd.Premium,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit)?,
    onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)?,
) {
    AdsTimeTreeAdMonthlyDefaultAdPremium(
        Modifier.fillMaxWidth(),
        {
            onPixelImpression(ad, adsAdModel, onImpression)
        },
        {
            onViewableImpression(ad, adsAdModel, onImpression)
        },
        {
            onPixelImpression(ad, adsAdModel, onImpression)
            onViewableImpression(ad, adsAdModel, onImpression)
            onClick?.invoke(adsAdModel, null, null)
        },
    )
}

/**
 * Reports the pixel impression only while isPixelImpressionRecorded is false, invoking
 * onImpression with the flags (true, false) and then calling ad.pixelImpression(). When
 * onImpression is null, nothing is reported, but pixelImpression() is still called.
 */
private fun onPixelImpression(
    ad: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit)?,
) {
    if (!ad.isPixelImpressionRecorded) {
        val impressionsEvent = ad.toAdsTimeTreeImpressionParam()
        onImpression?.invoke(adsAdModel, impressionsEvent, true, false)
        ad.pixelImpression()
    }
}

/**
 * This mirrors onPixelImpression, guarded by isImpressionRecorded, with the flags (false, true)
 * and ad.viewableImpression().
 */
private fun onViewableImpression(
    ad: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit)?,
) {
    if (!ad.isImpressionRecorded) {
        val impressionsEvent = ad.toAdsTimeTreeImpressionParam()
        onImpression?.invoke(adsAdModel, impressionsEvent, false, true)
        ad.viewableImpression()
    }
}

@Composable
private fun NtaBannerAdView(
    ad: Ad2.PublisherAd,
    onClick: (View) -> Unit = {},
) {
    // onClick is passed as AndroidView's update callback, so it receives the view after creation
    // and again whenever update re-runs, not on a tap.
    AndroidView(
        factory = {
            val publisherAdView = ad.publisherAdView
            // Detach the shared ad view from its previous parent before reusing it
            (publisherAdView.parent as? ViewGroup)?.removeAllViews()
            publisherAdView
        },
        modifier = Modifier.fillMaxWidth(),
        update = onClick
    )
}

@Composable
private fun NtaNativeAdView(
    ad: Ad2.AdMobNativeAd,
    onClick: (NativeAdContainerView) -> Unit = {},
) {
    AndroidView(
        factory = { context -> NativeAdContainerView(context, ad) },
        modifier = Modifier.fillMaxWidth(),
        update = onClick
    )
}

class EventDetailAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Freed by release(); within this class it is only ever read there and then set to null.
     */
    internal var adView: View? = null

    var onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)? = null
    /**
     * Its impression parameter is nullable, so it can be passed where the helpers above expect the
     * non-null form.
     */
    var onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)? = null

    /**
     * Setting a new value swaps the shown ad; the Content below recomposes from it.
     */
    val adFlow = MutableStateFlow<Ad2?>(null)

    @Composable
    override fun Content() {
        LegacyAppTheme {
            val ad by adFlow.collectAsStateWithLifecycle()
            // Nothing is composed unless Ad2.visibleAd returns true for the current value.
            if (Ad2.visibleAd(ad)) {
                // Key the content by the ad's uuid.
                key(ad?.uuid) {
                    Container(
                        modifier = Modifier.onImpression {
                            // We do not fire pixel impression if the `ad` is a TimeTreeAd.
                            if (ad !is Ad2.TimeTreeAd) {
                                ad?.pixelImpression()
                            }
                            true
                        },
                        ignorePadding = ad is Ad2.TimeTreeAd
                    ) {
                        EventDetailAdView2Content(ad = ad)
                    }
                }
            }
        }
    }

    /**
     * A NativeAdContainerView releases itself. Any other view is detached by clearing its parent,
     * which also removes that parent's other children. A null view does nothing.
     */
    private fun releaseAdView(view: View?) = when (view) {
        is NativeAdContainerView -> {
            view.release()
        }

        else -> {
            view?.parent?.let { it as? ViewGroup }?.removeAllViews()
        }
    }

    /**
     * Release the current [Ad2] data and release [adView] resource.
     */
    fun release() {
        // Clearing adFlow first drops the ad from the collected state before the view it may host
        // is freed.
        adFlow.value = null
        releaseAdView(adView)
        adView = null
    }
}
