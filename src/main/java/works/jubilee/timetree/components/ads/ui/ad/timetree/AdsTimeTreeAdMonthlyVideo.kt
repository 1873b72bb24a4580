/*
 * Renders a monthly video ad that starts as a tappable banner and expands into an inline video
 * player with overlay controls. The public composable owns the expanded flag and the player state,
 * and hands callbacks down to Banner and VideoPlayer. Impression tracking is attached to the outer
 * box. Tapping the banner restores or resets playback in a coroutine and reports the expanded
 * height. Folding, disposal and overlap report collapse or play time in whole seconds, and
 * progress is reported as quartiles.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import app.theme.AppTextStyles.Companion.asPrimary
import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import theme.AppTypography
import app.theme3.LocalAppColors
import works.jubilee.timetree.components.ads.R
import works.jubilee.timetree.components.ads.ui.AdsMonthlyVideoCloseIcon
import works.jubilee.timetree.components.ads.ui.AdsMonthlyVideoOvalIcon
import works.jubilee.timetree.components.ads.ui.composable.AdsVideoPlayer
import works.jubilee.timetree.components.ads.ui.composable.AdsVideoPlayerState
import works.jubilee.timetree.components.ads.ui.composable.rememberAdsVideoPlayerStateComposition
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel

/**
 * Builds the controller and state, then layers VideoPlayer under an animated Banner in one Box.
 * Callers learn about expansion through onExpandStateChange, about quartiles through onProgress,
 * about play time in seconds through onPlayTimeUpdate, and about taps on the expanded player
 * through onClick.
 */
@Composable
internal fun AdsTimeTreeAdMonthlyVideo(
    modifier: Modifier = Modifier,
    uuid: String,
    banner: Drawable,
    videoUrl: String,
    endCard: Drawable,
    ctaMessage: String,
    impressionRate: Float,
    impressionTime: Long,
    videoPlayChecker: (suspend (uuid: String) -> AdsTimeTreeVideoPlayModel?)?,
    flowOverlapped: () -> Flow<Boolean>,
    onExpandStateChange: (isExpand: Boolean, minimizeRate: Float) -> Unit,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onProgress: (Float) -> Unit,
    onPlayTimeUpdate: (Long) -> Unit,
    onClick: (AdsTimeTreeVideoPlayModel, Boolean) -> Unit
) {
    // Scope for the banner-tap coroutine; it is tied to this composition, so pending work is
    // cancelled when the composable leaves.
    val scope = rememberCoroutineScope()
    // Gates both the banner's visibility and whether player taps are forwarded to onClick.
    var expanded by remember { mutableStateOf(false) }
    // Overlap value used before the flow emits, so the player starts out treated as uncovered.
    val initialOverlapped by rememberUpdatedState(false)
    // Keyed on the flowOverlapped lambda, so passing a different lambda instance cancels the old
    // collection and calls it again for a fresh flow.
    val isOverlapped by produceState(initialValue = initialOverlapped, flowOverlapped) {
        flowOverlapped().collect { value = it }
    }
    // Highest quartile already reported, starting at 0; it is remembered so repeated progress
    // callbacks and recompositions do not report a quartile twice.
    val recordedProgress = remember { mutableFloatStateOf(0f) }
    // The same state object is shared by the player, the overlap effect, the dispose hook and the
    // banner-tap coroutine.
    val controller = rememberAdsVideoPlayerStateComposition(videoUrl, false, 0L, true)

    // Both impression modifiers sit on the outer box, so they measure the whole ad whether the
    // banner or the player is showing.
    Box(
        modifier = modifier
            .onPixelImpression(onPixelImpression)
            .onViewableImpression(impressionRate, impressionTime, onViewableImpression),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so the banner composed after it covers the player until expanded turns true
        // and the banner fades out.
        VideoPlayer(
            controller = controller,
            endCard = endCard,
            ctaMessage = ctaMessage,
            onPause = remember(onExpandStateChange, onPlayTimeUpdate, controller) {
                {
                    // Folding collapses the ad and reports a minimize rate of 0. Position is in
                    // milliseconds, and integer division truncates, e.g. 12_345 ms is reported as
                    // 12.
                    expanded = false
                    onExpandStateChange(false, 0f)
                    onPlayTimeUpdate(controller.position / 1000L)
                }
            },
            onProgress = remember(onProgress, onPlayTimeUpdate, controller) {
                { progress: Float ->
                    // Each quartile is reported only once
                    for (threshold in listOf(0.25f, 0.5f, 0.75f, 1.0f)) {
                        // Thresholds are checked in ascending order, so a jump reports every
                        // skipped quartile. From 0, a progress of 0.6 fires 0.25 then 0.5 and
                        // records 0.5; a later 0.7 fires nothing.
                        if (progress >= threshold && recordedProgress.floatValue < threshold) {
                            recordedProgress.floatValue = threshold
                            onProgress(threshold)
                            onPlayTimeUpdate(controller.position / 1000L)
                        }
                    }
                }
            },
            onClick = remember(uuid, controller, onClick) {
                { isCta: Boolean ->
                    if (expanded) {
                        // Taps are ignored while collapsed; when expanded, the callback gets a
                        // snapshot of the controller's play, complete, position and mute values at
                        // tap time.
                        val model = AdsTimeTreeVideoPlayModel(
                            uuid,
                            controller.play,
                            controller.complete,
                            controller.position,
                            controller.mute
                        )
                        onClick(model, isCta)
                    }
                }
            }
        )
        // Only the banner fades. The player stays composed underneath, so its state survives
        // collapse and expand.
        AnimatedVisibility(visible = !expanded, enter = fadeIn(), exit = fadeOut()) {
            Banner(image = banner) { height ->
                scope.launch {
                    // A null checker and a null result both take the else branch, which plays from
                    // the controller's current state.
                    val record = videoPlayChecker?.invoke(uuid)
                    if (record != null) {
                        // The stored state is applied before start() so playback resumes at the
                        // recorded position and mute setting.
                        controller.complete = record.complete
                        controller.position = record.position
                        controller.mute = record.mute
                        controller.start()
                    } else {
                        // A finished video is rewound to 0 so a new tap replays it rather than
                        // starting at its end.
                        if (controller.complete) {
                            controller.complete = false
                            controller.position = 0L
                        }
                        controller.start()
                    }
                }
                // These lines do not wait for the checker coroutine; the banner starts fading and
                // the expand height is reported right away.
                expanded = true
                onExpandStateChange(true, height)
                // Each expand also reports a viewable impression directly, in addition to the
                // modifier on the outer box.
                onViewableImpression()
            }
        }
    }
    // Keyed on Unit, so onDispose runs only when the ad leaves composition, reporting collapse and
    // the last play time.
    DisposableEffect(Unit) {
        onDispose {
            onExpandStateChange(false, 0f)
            onPlayTimeUpdate(controller.position / 1000L)
        }
    }
    // Restarts on each change of isOverlapped; the first run sees false and calls resume().
    LaunchedEffect(isOverlapped) {
        if (isOverlapped) {
            controller.pause()
            onPlayTimeUpdate(controller.position / 1000L)
        } else {
            controller.resume()
        }
    }
}

/**
 * Full-size clickable banner with the AD label, close icon and a centered play icon. A tap passes
 * the expanded player's height in dp.
 */
@Composable
private fun Banner(
    image: Drawable,
    onPlayClick: (height: Float) -> Unit,
) {
    val localDensity = LocalDensity.current
    // Banner width in pixels from layout; 0 until the image has been positioned.
    val bannerWidth = remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.border)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(localDensity, onPlayClick) {
                    {
                        // Taps before the first layout are ignored. For example, 1080 px at
                        // density 3 gives 1080 × 9 / 16 = 607.5 px, so 202.5 is passed as the dp
                        // height.
                        if (bannerWidth.intValue > 0) {
                            // Height of a 16:9 frame at the banner's width
                            onPlayClick(with(localDensity) { (bannerWidth.intValue * 9f / 16f).toDp() }.value)
                        }
                    }
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // FillWidth scales the drawable to the banner width, and the measured width feeds the 16:9
        // height above.
        Image(
            painter = rememberDrawablePainter(image),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned(
                    remember {
                        { coordinates: LayoutCoordinates -> bannerWidth.intValue = coordinates.size.width }
                    }
                ),
            contentScale = ContentScale.FillWidth
        )
        ThemedWith(R.style.ThemeOverlay_MonthlyVideo) {
            // The outer padding offsets the label 8dp from the corner before the clip, and the
            // inner padding spaces the text inside the rounded shape.
            Text(
                text = "AD",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 8.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .padding(horizontal = 10.dp, vertical = 2.dp)
                    .shadow(
                        elevation = 6.dp,
                        ambientColor = LocalAppColors.current.materialColors.primary.copy(alpha = 0.5f)
                    ),
                color = LocalAppColors.current.materialColors.onPrimary,
                fontSize = dpToSp(8),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em
            )
            AdsMonthlyVideoCloseIcon(Modifier.padding(8.dp), 12.dp)
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_video_play),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp),
            tint = LocalAppColors.current.onAccent
        )
    }
}

/**
 * Wraps AdsVideoPlayer with overlay controls and turns its position callback into a countdown text
 * and a 0–1 progress fraction for the parent.
 */
@Composable
private fun BoxScope.VideoPlayer(
    controller: AdsVideoPlayerState,
    endCard: Drawable,
    ctaMessage: String,
    onPause: () -> Unit,
    onProgress: (progress: Float) -> Unit,
    onClick: (isCta: Boolean) -> Unit,
) {
    // Remaining-time text; it stays empty until the first position callback arrives.
    val leftTime = remember { mutableStateOf("") }
    // The last callback reports a tap on the video itself as a non-CTA click (false); the CTA text
    // below reports true.
    AdsVideoPlayer(
        controller,
        endCard,
        remember(onProgress) {
            { current: Long, duration: Long ->
                val leftSeconds = ((duration - current) / 1000).coerceAtLeast(0L)
                // Example: current 30_000 and duration 95_500 give 65 seconds, shown as "1:05".
                // Leftover time is clamped at 0 if current passes duration.
                leftTime.value = String.format("%d:%02d", leftSeconds / 60, leftSeconds % 60)
                // Example: 30_000 / 95_500 ≈ 0.314. The clamp keeps overshoot from passing 1.
                onProgress((current.toFloat() / duration).coerceIn(0f, 1f))
            }
        },
        {},
        remember(onClick) { { onClick(false) } }
    )
    ThemedWith(R.style.ThemeOverlay_MonthlyVideo) {
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .heightIn(min = 16.dp)
                .padding(start = 10.dp, top = 10.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(LocalAppColors.current.materialColors.primary.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp, vertical = 2.dp)
        ) {
            Text(
                text = "AD・",
                color = LocalAppColors.current.materialColors.onPrimary,
                fontSize = dpToSp(8),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
                style = with(AppTypography) { MaterialTheme.typography.overline.asPrimary() }
            )
            // Only the CTA text is clickable within this row, and it sends isCta = true through
            // the parent's onClick.
            Text(
                text = ctaMessage,
                modifier = Modifier.clickable(onClick = remember(onClick) { { onClick(true) } }),
                color = LocalAppColors.current.materialColors.onPrimary,
                fontSize = dpToSp(8),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
                style = with(AppTypography) { MaterialTheme.typography.overline.asPrimary() }
            )
        }
        AdsMonthlyVideoCloseIcon(Modifier.padding(10.dp), 16.dp)
        // Countdown pill in the bottom-left corner, fed by leftTime from the position callback.
        Text(
            text = leftTime.value,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .heightIn(min = 16.dp)
                .padding(start = 10.dp, bottom = 10.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(LocalAppColors.current.materialColors.primary.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp, vertical = 2.dp),
            color = LocalAppColors.current.materialColors.onPrimary,
            fontSize = dpToSp(10),
            fontWeight = FontWeight.Bold,
            lineHeight = 1.em,
            style = with(AppTypography) { MaterialTheme.typography.overline.asPrimary() }
        )
        AdsMonthlyVideoOvalIcon(
            Modifier.align(Alignment.BottomCenter),
            R.drawable.ic_monthly_video_fold,
            remember(controller, onPause) {
                {
                    // Playback is stopped before onPause runs, so the play time that onPause
                    // reports is read after stop().
                    controller.stop()
                    onPause()
                }
            }
        )
        // This mirrors controller.mute for the icon. It is re-read whenever controller.mute differs
        // on recomposition, and each toggle flips the controller and copies the result back so both agree.
        val mute = remember(controller.mute) { mutableStateOf(controller.mute) }
        AdsMonthlyVideoOvalIcon(
            Modifier.align(Alignment.BottomEnd),
            if (mute.value) R.drawable.ic_monthly_video_mute_on else R.drawable.ic_monthly_video_mute_off,
            remember(controller) {
                {
                    controller.mute = !controller.mute
                    mute.value = controller.mute
                }
            }
        )
    }
}

/**
 * Preview wrapper that renders the preview content inside AppTheme with the Normal variant.
 */
@Composable
private fun PreviewScreen() {
    AppTheme(themeVariant = ThemeVariant.Normal) {
        AdsTimeTreeAdMonthlyVideoPreviewContent()
    }
}
