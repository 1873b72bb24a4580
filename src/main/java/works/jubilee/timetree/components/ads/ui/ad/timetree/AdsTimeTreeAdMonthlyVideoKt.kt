/*
 * Shows a monthly video ad that starts as a tappable banner and expands into an inline video
 * player over the same area. AdsTimeTreeAdMonthlyVideo owns the shared state: an expanded flag,
 * the highest quartile reported so far, and the player controller. It passes callbacks down to the
 * private Banner and VideoPlayer composables. Tapping the banner restores or resets playback
 * through the controller, marks the ad expanded and reports the expanded height, while folding or
 * leaving composition collapses it and reports play time. An overlap flow pauses and resumes the
 * controller, and modifiers on the outer box report pixel and viewable impressions.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import app.theme.AppTextStyles.Companion.asPrimary
import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.theme.AppTextStyles
import works.jubilee.timetree.components.ads.R
import app.theme.AppTheme
import works.jubilee.timetree.components.ads.ui.AdsMonthlyVideoCloseIcon
import works.jubilee.timetree.components.ads.ui.AdsMonthlyVideoOvalIcon
import works.jubilee.timetree.components.ads.ui.composable.AdsVideoPlayer
import works.jubilee.timetree.components.ads.ui.composable.AdsVideoPlayerState
import works.jubilee.timetree.components.ads.ui.composable.rememberAdsVideoPlayerStateComposition
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel

/**
 * Every play time passed to onPlayTimeUpdate is controller.position integer-divided by 1000, which
 * truncates, so a position of 12,345 is reported as 12.
 */
@Composable
fun AdsTimeTreeAdMonthlyVideo(
    modifier: Modifier = Modifier,
    uuid: String,
    banner: Drawable,
    videoUrl: String,
    endCard: Drawable,
    ctaMessage: String,
    viewableThreshold: Float,
    viewableDuration: Long,
    videoPlayChecker: (suspend (String) -> AdsTimeTreeVideoPlayModel?)?,
    flowOverlapped: () -> Flow<Boolean>,
    onExpandStateChange: (Boolean, Float) -> Unit,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onProgress: (Float) -> Unit,
    onPlayTimeUpdate: (Long) -> Unit,
    onClick: (videoPlayModel: AdsTimeTreeVideoPlayModel, isCtaTap: Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Only a banner tap sets this to true, and only onPause sets it back to false; it decides
    // whether the banner covers the player.
    val expanded = remember { mutableStateOf(false) }
    // This only ever holds false, so overlapped reads false until the flow emits.
    val initialOverlapped by rememberUpdatedState(false)
    // The producer has no keys, so flowOverlapped is called once when this enters composition, and
    // its flow is collected until it leaves.
    val overlapped by produceState(initialOverlapped) {
        flowOverlapped().collect { value = it }
    }
    // Holds the highest quartile already reported, starting at 0; the code only ever raises it, so
    // each quartile fires at most once while this stays in composition.
    val progress = remember { mutableFloatStateOf(0f) }
    // The banner tap handler, the player, the overlap effect and the dispose handler all read or
    // write this controller's complete, position and mute.
    val controller = rememberAdsVideoPlayerStateComposition(videoUrl, false, false, 0L, true)

    // The impression modifiers sit on the outer box, so they measure the whole ad area whether the
    // banner or the player is showing.
    Box(
        modifier = modifier.onPixelImpression(onPixelImpression)
            .onViewableImpression(viewableThreshold, viewableDuration, onViewableImpression)
    ) {
        VideoPlayer(
            controller,
            endCard,
            ctaMessage,
            onPause = {
                expanded.value = false
                onExpandStateChange(false, 0f)
                onPlayTimeUpdate(controller.position / 1000)
            },
            onProgress = { current ->
                // Report each quartile once, the first time playback reaches it
                for (milestone in listOf(0.25f, 0.5f, 0.75f, 1f)) {
                    // A jump from 0.1 to 0.8 in one callback reports 0.25, 0.5 and 0.75 in that
                    // order in a single pass, each with the same play time.
                    if (current >= milestone && progress.floatValue < milestone) {
                        progress.floatValue = milestone
                        onProgress(milestone)
                        onPlayTimeUpdate(controller.position / 1000)
                    }
                }
            },
            onClick = {
                if (expanded.value) {
                    // Taps are forwarded only while expanded, with a snapshot of uuid and the
                    // controller's play, complete, position and mute taken at the moment of the
                    // tap.
                    onClick.invoke(AdsTimeTreeVideoPlayModel(uuid, controller.play, controller.complete, controller.position, controller.mute), it)
                }
            }
        )
        // The player stays composed underneath the fading banner, so the controller's state
        // survives expand and collapse.
        AnimatedVisibility(
            visible = !expanded.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Banner(banner) {
                scope.launch {
                    // Both a null checker and a null result fall through to the else branch.
                    val videoPlayModel = videoPlayChecker?.invoke(uuid)
                    if (videoPlayModel != null) {
                        // A saved record overrides the controller's complete, position and mute
                        // before playback starts.
                        controller.complete = videoPlayModel.complete
                        controller.position = videoPlayModel.position
                        controller.mute = videoPlayModel.mute
                        controller.start()
                    } else {
                        // A finished video is rewound to zero so the tap replays it; an unfinished
                        // one starts from its current position.
                        if (controller.complete) {
                            controller.complete = false
                            controller.position = 0L
                        }
                        controller.start()
                    }
                }
                // These lines run right after the coroutine is launched, without waiting for
                // videoPlayChecker, so the banner starts fading before playback state is restored.
                expanded.value = true
                // The float from Banner is the height in dp of a 16:9 area as wide as the banner.
                onExpandStateChange(expanded.value, it)
                onViewableImpression()
            }
        }
    }
    // Keyed on Unit, so onDispose runs once when this leaves composition: it reports the ad as
    // collapsed and sends the final play time.
    DisposableEffect(Unit) {
        onDispose {
            onExpandStateChange(false, 0f)
            onPlayTimeUpdate(controller.position / 1000)
        }
    }

    // Restarts each time overlapped changes; the first run sees false and calls resume once.
    LaunchedEffect(overlapped) {
        if (overlapped) {
            controller.pause()
            onPlayTimeUpdate(controller.position / 1000)
        } else {
            controller.resume()
        }
    }
}

/**
 * Layers the player with its overlays in the parent box: an ad label with a tappable CTA, a close
 * icon, a remaining-time label, and fold and mute buttons.
 */
@Composable
private fun BoxScope.VideoPlayer(
    controller: AdsVideoPlayerState,
    endCard: Drawable,
    ctaMessage: String,
    onPause: () -> Unit,
    onProgress: (Float) -> Unit,
    onClick: (isCtaTap: Boolean) -> Unit,
) {
    // Starts empty, so the remaining-time label shows nothing until the first progress callback.
    val leftTime = remember { mutableStateOf("") }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                0.33.dp,
                AppTheme.colors.border,
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        AdsVideoPlayer(
            controller,
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            endCard,
            { position: Long, duration: Long ->
                val remaining = ((duration - position) / 1000).coerceAtLeast(0L)
                // For duration 95,000 and position 20,500, remaining is 74,500 / 1000 = 74, shown
                // as "1:14"; the coerceAtLeast keeps a position past the duration from showing a
                // negative time.
                leftTime.value = "%d:%02d".format(remaining / 60, remaining % 60)
                // For those numbers the fraction is 20,500 / 95,000, about 0.216, which is below
                // the first quartile.
                onProgress((position.toFloat() / duration).coerceIn(0f, 1f))
            },
            {},
            { onClick(false) }
        )
    }
    ThemedWith(R.style.ThemeOverlay_MonthlyVideo) {
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .heightIn(min = 16.dp)
                .padding(start = 10.dp, top = 10.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppTheme.colors.primary.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp, vertical = 2.dp)
        ) {
            Text(
                text = "AD\u30fb",
                color = AppTheme.colors.onPrimary,
                fontSize = dpToSp(8),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
                style = with(AppTextStyles) { AppTheme.typography.overline.asPrimary() }
            )

            // Only the CTA text reports a click with isCtaTap true; a tap on the video itself
            // reports false.
            Text(
                ctaMessage,
                modifier = Modifier.clickable { onClick(true) },
                color = AppTheme.colors.onPrimary,
                fontSize = dpToSp(8),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
                style = with(AppTextStyles) { AppTheme.typography.overline.asPrimary() }
            )
        }
        AdsMonthlyVideoCloseIcon(Modifier.padding(10.dp), 16.dp)
        Text(
            text = leftTime.value,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .heightIn(min = 16.dp)
                .padding(start = 10.dp, bottom = 10.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppTheme.colors.primary.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp, vertical = 2.dp),
            color = AppTheme.colors.onPrimary,
            fontSize = dpToSp(10),
            fontWeight = FontWeight.Bold,
            lineHeight = 1.em,
            style = with(AppTextStyles) { AppTheme.typography.overline.asPrimary() }
        )
        // stop runs before onPause, so the play time that onPause reports is read after playback
        // has stopped.
        AdsMonthlyVideoOvalIcon(
            Modifier.align(Alignment.BottomCenter),
            R.drawable.ic_monthly_video_fold,
            {
                controller.stop()
                onPause()
            }
        )
        // Read from controller.mute again whenever it differs on recomposition, such as after a
        // saved record is restored; the icon also updates it on each toggle.
        val muteState = remember(controller.mute) { mutableStateOf(controller.mute) }
        AdsMonthlyVideoOvalIcon(
            Modifier.align(Alignment.BottomEnd),
            if (muteState.value) R.drawable.ic_monthly_video_mute_on else R.drawable.ic_monthly_video_mute_off,
            {
                // The controller's flag is flipped first and then copied into muteState, so the
                // icon redraws to match the player.
                controller.mute = !controller.mute
                muteState.value = controller.mute
            }
        )
    }
}

/**
 * Full-size banner preview that records its laid-out width and, on tap, hands the parent the
 * height in dp of a 16:9 area of that width.
 */
@Composable
private fun Banner(
    banner: Drawable,
    onClick: (Float) -> Unit,
) {
    // Stays 0 until the image is first laid out, and the tap handler ignores taps until then.
    val width = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.border)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // With a width of 1080 px at density 3, 1080 × 9 / 16 = 607.5 px, which converts
                // to 202.5 dp.
                if (width.intValue > 0) {
                    // Height in dp of a 16:9 area as wide as the banner
                    onClick(with(density) { (width.intValue * 9f / 16f).toDp() }.value)
                }
            }
    ) {
        Image(
            painter = rememberDrawablePainter(banner),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Stored in pixels and refreshed on every layout, so the reported height
                    // follows width changes.
                    width.intValue = it.size.width
                },
            contentScale = ContentScale.FillWidth
        )
        // The theme overlay wraps only the ad label and close icon.
        ThemedWith(R.style.ThemeOverlay_MonthlyVideo) {
            Text(
                text = "AD",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 8.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .padding(horizontal = 10.dp, vertical = 2.dp)
                    .shadow(6.dp, ambientColor = AppTheme.colors.primary.copy(alpha = 0.5f)),
                color = AppTheme.colors.onPrimary,
                fontSize = dpToSp(8),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em
            )

            AdsMonthlyVideoCloseIcon(Modifier.padding(8.dp), 12.dp)
        }
        // The play icon is centred over the banner and tinted with onAccent.
        Icon(
            painterResource(R.drawable.ic_video_play),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp),
            tint = AppTheme.colors.onAccent
        )
    }
}
