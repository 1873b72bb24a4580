/*
 * Renders the ads shown in the monthly calendar and routes their impression, click and
 * video-progress events to callers. TimeTree ads load or read their images first and draw nothing
 * until those exist. They then hand drawing to the ads component composables. Each of their
 * impressions goes through sendPixelImpression or sendViewableImpression, which check and update
 * recorded flags on the shared legacyAd. Clicks send both impressions before calling onClick. Ads
 * from other networks are wrapped in AndroidView around views held by the ad object.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ads4.AreaType
import playback.model.ClickableEntry
import org.greenrobot.eventbus.EventBus
import app.ads4.AdTemplate
import app.theme3.LocalAppColors
import works.jubilee.timetree.components.ads.ui.ad.moloco.AdsMolocoAdMonthlyNative
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdMonthlyBanner
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdMonthlyDefaultAdPremium
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdMonthlyReminder
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdMonthlyTargetDayPlus
import works.jubilee.timetree.components.ads.ui.ad.timetree.AdsTimeTreeAdMonthlyVideo
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.toAdsTimeTreeClickParam
import works.jubilee.timetree.repository.ad.toAdsTimeTreeImpressionParam
import works.jubilee.timetree.ui.mainstreet.DisplayAdView
import works.jubilee.timetree.ui.mainstreet.NativeAdContainerView
import kotlinx.coroutines.flow.Flow
import androidx.compose.ui.res.stringResource

/**
 * Emits nothing while image is null, so the banner only takes space once its drawable exists.
 */
@Composable
private fun TimeTreeMonthlyBannerView(
    image: Drawable?,
    impressionRate: Float,
    impressionTime: Long,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit,
) {
    if (image != null) {
        AdsTimeTreeAdMonthlyBanner(
            modifier = Modifier.fillMaxWidth(),
            image = image,
            impressionRate = impressionRate,
            impressionTime = impressionTime,
            onPixelImpression = onPixelImpression,
            onViewableImpression = onViewableImpression,
            onClick = onClick,
        )
    }
}

/**
 * The monthly reminder banner, drawn once its image has loaded; a click reports both impressions
 * before the click.
 */
@Composable
fun DrawTimeTreeModelMonthlyReminder(
    legacyAd: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel.TimeTree.Monthly.Reminder,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
    onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)?,
    getAdsTimeTreeDrawable: (suspend (String) -> Drawable?)?,
) {
    // Remembered across recompositions and null at first, so the first composition draws nothing
    // and the load below triggers a redraw.
    var drawable by remember { mutableStateOf<Drawable?>(null) }

    // Keyed on the URL, so a new URL cancels the running load and starts another; if
    // getAdsTimeTreeDrawable is null, drawable is set to null and the ad never appears.
    LaunchedEffect(key1 = adsAdModel.bannerImageUrl) {
        drawable = getAdsTimeTreeDrawable?.invoke(adsAdModel.bannerImageUrl)
    }

    // Returning here emits no UI at all; once drawable is set, recomposition passes this check,
    // and the non-null assertion below relies on it because a delegated var cannot be smart cast.
    if (drawable == null) {
        return
    }

    // The click handler sends both impressions first, so a click on an ad whose impressions were
    // never reported still records them before onClick runs.
    AdsTimeTreeAdMonthlyReminder(
        modifier = Modifier.fillMaxWidth(),
        image = drawable!!,
        onPixelImpression = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
        },
        onViewableImpression = {
            sendViewableImpression(legacyAd, adsAdModel, onImpression)
        },
        onClick = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
            sendViewableImpression(legacyAd, adsAdModel, onImpression)

            onClick?.invoke(adsAdModel, null, null)
        }
    )
}

/**
 * The monthly target-day banner: drawn once its image has loaded, reported and clicked like the
 * reminder.
 */
@Composable
fun DrawTimeTreeModelMonthlyTargetDayPlus(
    legacyAd: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel.TimeTree.Monthly.TargetDayPlus,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
    onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)?,
    getAdsTimeTreeDrawable: (suspend (String) -> Drawable?)?,
) {
    var drawable by remember { mutableStateOf<Drawable?>(null) }
    LaunchedEffect(key1 = adsAdModel.bannerUrl) {
        drawable = getAdsTimeTreeDrawable?.invoke(adsAdModel.bannerUrl)
    }
    // Binding to a local val gives a non-null image without the assertion the reminder needs; a
    // null drawable returns and draws nothing.
    val image = drawable ?: return

    AdsTimeTreeAdMonthlyTargetDayPlus(
        modifier = Modifier.fillMaxWidth(),
        image = image,
        onPixelImpression = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
        },
        onViewableImpression = {
            sendViewableImpression(legacyAd, adsAdModel, onImpression)
        },
        onClick = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
            sendViewableImpression(legacyAd, adsAdModel, onImpression)

            onClick?.invoke(adsAdModel, null, null)
        }
    )
}

/**
 * The premium default ad: the app's own banner, reported and clicked like the reminder.
 */
@Composable
fun DrawTimeTreeModelMonthlyPremium(
    legacyAd: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel.TimeTree.Monthly.DefaultAd.Premium,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
    onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)?,
) {
    // There is no image to load, so this ad is drawn on the first composition.
    AdsTimeTreeAdMonthlyDefaultAdPremium(
        modifier = Modifier.fillMaxWidth(),
        onPixelImpression = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
        },
        onViewableImpression = {
            sendViewableImpression(legacyAd, adsAdModel, onImpression)
        },
        onClick = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
            sendViewableImpression(legacyAd, adsAdModel, onImpression)

            onClick?.invoke(adsAdModel, null, null)
        }
    )
}

/**
 * The monthly video ad: a banner image, a video and an end card, with click areas, tracking events
 * and play-time reports sent to the caller.
 */
@Composable
fun DrawTimeTreeModelMonthlyVideo(
    legacyAd: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel.TimeTreeMoloco.MonthlyVideo,
    checkAdsTimeTreeVideoPlay: suspend (String) -> AdsTimeTreeVideoPlayModel?,
    flowOverlapped: () -> Flow<Boolean>,
    onExpandStateChange: ((Boolean, Float) -> Unit)?,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
    onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)?,
    recordAdsTimeTreeVideoPlay: ((AdsTimeTreeVideoPlayParam) -> Unit)?,
    recordAdsTimeTreeTracking: ((String) -> Unit)?,
) {
    // Both images come from legacyTimeTreeMoloco; if it is null or either image is missing, the
    // function returns and nothing is drawn.
    val legacyTimeTreeImage = legacyAd.legacyTimeTreeMoloco?.getImage("image") ?: return
    val legacyTimeTreeEndCardImage = legacyAd.legacyTimeTreeMoloco.getImage("endcard_image") ?: return

    // A click reports both impressions, builds a click param for the tapped area and calls onClick
    // only when that param is non-null; onProgress sends the tracking string mapped to the event,
    // or nothing when videoTracks has no entry for it.
    AdsTimeTreeAdMonthlyVideo(
        modifier = Modifier.fillMaxWidth(),
        uuid = legacyAd.uuid,
        banner = legacyTimeTreeImage,
        videoUrl = adsAdModel.videoUrl,
        endCard = legacyTimeTreeEndCardImage,
        ctaMessage = stringResource(id = legacyAd.ctaType.textResourceId),
        viewableThreshold = 1.0f,
        viewableDuration = 1000L,
        videoPlayChecker = checkAdsTimeTreeVideoPlay,
        onPixelImpression = {
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
        },
        onViewableImpression = {
            sendViewableImpression(legacyAd, adsAdModel, onImpression)
        },
        onClick = { play, isCta ->
            sendPixelImpression(legacyAd, adsAdModel, onImpression)
            sendViewableImpression(legacyAd, adsAdModel, onImpression)

            createClickParam(
                legacyAd,
                if (isCta) {
                    // A tap on the call-to-action is reported as the Cta area.
                    AreaType.Cta
                } else {
                    // Any other tap counts as the video area.
                    AreaType.VideoArea
                },
            )?.let { onClick?.invoke(adsAdModel, it, play) }
        },
        onProgress = { event ->
            recordAdsTimeTreeTracking?.invoke(adsAdModel.videoTracks[event] ?: return@AdsTimeTreeAdMonthlyVideo)
        },
        onPlayTimeUpdate = { playtime ->
            // Only report progress beyond the furthest point already played.
            if (playtime <= 0 || playtime <= legacyAd.videoPlaytime) {
                // Example: with videoPlaytime at 3, a playtime of 3 or less is skipped, while 4
                // stores 4 and is reported; the stored value is advanced even when
                // createVideoPlayParam returns null and nothing is recorded.
                return@AdsTimeTreeAdMonthlyVideo
            }

            legacyAd.videoPlaytime = playtime.toInt()

            createVideoPlayParam(legacyAd, playtime.toInt())?.let { recordAdsTimeTreeVideoPlay?.invoke(it) }
        },
        flowOverlapped = flowOverlapped,
        onExpandStateChange = { isExpanded, ratio ->
            onExpandStateChange?.invoke(isExpanded, ratio)
        },
    )
}

/**
 * Wraps ad content in a rounded surface. The outer layout clips to 16dp corners. The inner box
 * draws the surface colour before its own 12dp clip, so the background is cut only by the outer
 * clip. The box pads content by 4dp, plus 32dp more at the end (36dp there), unless ignorePadding
 * is set.
 */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    ignorePadding: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    ConstraintLayout(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp)),
    ) {
        // Only one reference is needed, for the single box.
        val (box) = createRefs()

        Box(
            modifier = Modifier
                .background(color = LocalAppColors.current.materialColors.surface)
                .clip(RoundedCornerShape(12.dp))
                .padding(if (ignorePadding) 0.dp else 4.dp)
                .padding(end = if (ignorePadding) 0.dp else 32.dp)
                .constrainAs(box) {
                    // Linking both start and end to the parent lets fillToConstraints size the
                    // width between these edges.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                    // Height always follows the parent, whatever ignorePadding is.
                    height = Dimension.matchParent

                    // With ignorePadding the box takes the parent's full width; otherwise it fills
                    // the space between the linked constraints.
                    width = if (ignorePadding) {
                        Dimension.matchParent
                    } else {
                        Dimension.fillToConstraints
                    }
                },
            contentAlignment = Alignment.Center,
            content = { content() }
        )
    }
}

/**
 * Hosts an AdMob native ad in a NativeAdContainerView created once per composition; onViewCreated
 * is passed as update, so it runs after creation and again whenever state it reads changes.
 */
@Composable
fun NtaNativeAdView(
    ad: Ad2.AdMobNativeAd,
    onViewCreated: (NativeAdContainerView) -> Unit = {},
) {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            NativeAdContainerView(context, ad)
        },
        update = onViewCreated,
    )
}

/**
 * Draws a Moloco DSP native ad; a missing title or text becomes an empty string, while a missing
 * image is passed on as null.
 */
@Composable
fun MolocoDspAdView(
    ad: Ad2.MolocoDspAd,
    onMolocoDspAdClicked: () -> Unit,
) {
    val title = ad.dspMoloco.title ?: ""
    val text = ad.dspMoloco.text ?: ""
    val image = ad.dspMoloco.imageAssets?.mainDrawable

    AdsMolocoAdMonthlyNative(
        modifier = Modifier.fillMaxWidth(),
        title = title,
        text = text,
        image = image,
        onClick = onMolocoDspAdClicked
    )
}

/**
 * Chooses the renderer by the ad's template: the monthly banner template is drawn in Compose, and
 * every other template uses a DisplayAdView.
 */
@Composable
fun DrawTimeTreeAd(
    ad: Ad2.TimeTreeMolocoAd,
    onViewCreated: (DisplayAdView) -> Unit,
) {
    when (ad.templateType) {
        // Pixel impressions go to the ad itself, while viewable impressions and clicks are posted
        // as ClickableEntry events on the default EventBus, the click tagged with the image area.
        AdTemplate.MonthlyBanner -> {
            TimeTreeMonthlyBannerView(
                image = ad.image,
                impressionRate = 1.0f,
                impressionTime = 1000L,
                onPixelImpression = {
                    ad.pixelImpression()
                },
                onViewableImpression = {
                    EventBus.getDefault().post(
                        ClickableEntry(ad.uuid, 1)
                    )
                },
                onClick = {
                    EventBus.getDefault().post(
                        ClickableEntry(ad.uuid, 2, AreaType.ImageArea)
                    )
                }
            )
        }
        else -> {
            // onViewCreated is the update callback, so it also runs after the view is first
            // created.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    DisplayAdView(context, ad)
                },
                update = onViewCreated,
            )
        }
    }
}

/**
 * Hosts the ad's own publisher view rather than a new one; onViewCreated is the update callback,
 * as in the other wrappers.
 */
@Composable
fun NtaBannerAdView(
    ad: Ad2.PublisherAd,
    onViewCreated: (View) -> Unit = {},
) {
    // The factory returns the same view instance held by the ad, so clearing its former parent's
    // children lets this AndroidView attach it.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            // The shared ad view may still be attached to a previous parent.
            ad.publisherAdView.apply {
                (parent as? ViewGroup)?.removeAllViews()
            }
        },
        update = onViewCreated,
    )
}

/**
 * Preview of an empty Container inside the legacy theme.
 */
@Preview
@Composable
private fun ContainerPreview() {
    LegacyAppTheme {
        Container {

        }
    }
}

/**
 * Sends a pixel impression at most while the ad's pixel flag is unset, passing the flags true and
 * false, then calls pixelImpression on the ad.
 */
private fun sendPixelImpression(
    legacyAd: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
) {
    if (!legacyAd.isPixelImpressionRecorded) {
        onImpression?.invoke(
            adsAdModel,
            createImpressionParam(legacyAd),
            true,
            false,
        )
        // Runs even when onImpression is null, so the ad is updated whether or not a listener
        // exists.
        legacyAd.pixelImpression()
    }
}

/**
 * Works like sendPixelImpression but checks isImpressionRecorded, passes the flags false and true,
 * and calls viewableImpression on the ad.
 */
private fun sendViewableImpression(
    legacyAd: Ad2.TimeTreeAd,
    adsAdModel: AdsAdModel,
    onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)?,
) {
    if (!legacyAd.isImpressionRecorded) {
        onImpression?.invoke(
            adsAdModel,
            createImpressionParam(legacyAd),
            false,
            true,
        )
        legacyAd.viewableImpression()
    }
}

/**
 * Builds the play report from the ad's request log and identifiers.
 */
private fun createVideoPlayParam(
    legacyAd: Ad2.TimeTreeAd,
    playedSeconds: Int,
): AdsTimeTreeVideoPlayParam? {
    // Returns null for any ad whose model is not a monthly video, so no play report is built for
    // it.
    val adsAdModel = legacyAd.adsAdModel as? AdsAdModel.TimeTreeMoloco.MonthlyVideo ?: return null
    // The opt-out boolean is sent as 1 for true and 0 for false.
    return AdsTimeTreeVideoPlayParam(
        creativeId = adsAdModel.creativeId,
        mrid = adsAdModel.requestId,
        ifa = legacyAd.advertisingId,
        ttifa = legacyAd.requestLog.ttifa,
        optout = if (legacyAd.requestLog.optout) 1 else 0,
        adRequestId = legacyAd.requestLog.id,
        playedSeconds = playedSeconds,
        adViewId = legacyAd.adLogViewId,
        placedView = legacyAd.placement?.id,
    )
}

/**
 * Delegates to the repository mapping; a null result is passed on to onImpression unchanged.
 */
private fun createImpressionParam(
    legacyAd: Ad2.TimeTreeAd,
): AdsTimeTreeImpressionParam? = legacyAd.toAdsTimeTreeImpressionParam()

/**
 * A null result here makes the video click handler skip onClick.
 */
private fun createClickParam(
    legacyAd: Ad2.TimeTreeAd,
    clickPart: AreaType,
): AdsTimeTreeClickParam? = legacyAd.toAdsTimeTreeClickParam(clickPart)
