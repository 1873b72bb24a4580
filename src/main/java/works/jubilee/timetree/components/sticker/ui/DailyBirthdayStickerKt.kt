/*
 * Renders a daily birthday sticker in Compose. Based on the model's media type, it shows either a
 * looping Lottie animation or a static image that fades in, both loaded from the sticker URL. The
 * outer box clips the top corners, reports impressions, and lays a transparent click area over the
 * sticker starting 96dp down. On the Lottie path, a position check runs on every layout placement
 * and toggles the remembered playing state. A preview renders one sample model in the normal
 * theme.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import stickermedia.StickerMediaTypes
import app.animation.AnimationConfig
import works.jubilee.timetree.components.sticker.modifier.onImpression
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import kotlin.math.abs

@Composable
fun DailyBirthdaySticker(
    calendarBirthdayStickerModel: CalendarBirthdayStickerModel,
    onImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
    onClick: ((CalendarBirthdayStickerModel) -> Unit)? = null,
) {
    // Only the top two corners are rounded, so the sticker's bottom edge stays square.
    Box(
        modifier = Modifier
            .onImpression { onImpression?.invoke(calendarBirthdayStickerModel) }
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        contentAlignment = Alignment.TopCenter,
    ) {
        // There is no else branch, so a media type matching neither check draws no sticker, yet
        // the click area below is still laid out and still fires onClick.
        when {
            StickerMediaTypes.isLottie(calendarBirthdayStickerModel.dailyStickerMediaType) -> {
                AnimateSticker(calendarBirthdayStickerModel.epochDay, calendarBirthdayStickerModel.dailyStickerUrl)
            }

            StickerMediaTypes.isImage(calendarBirthdayStickerModel.dailyStickerMediaType) -> {
                ImageSticker(calendarBirthdayStickerModel.dailyStickerUrl)
            }
        }

        // 상단 96dp 아래 영역만 클릭을 받는다
        Box(
            modifier = Modifier
                .padding(top = 96.dp)
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // With onClick null the tap is still consumed, and indication = null means no
                    // ripple shows in either case.
                    onClick?.invoke(calendarBirthdayStickerModel)
                }
        )
    }
}

@Composable
private fun AnimateSticker(epochDay: Long, stickerUrl: String) {
    // Keyed on stickerUrl, so a new URL resets playback to true even if the previous sticker had
    // been paused.
    var isPlaying by remember(stickerUrl) { mutableStateOf(true) }
    // The cache key includes epochDay as well as the URL, so the same URL shown on two different
    // days gets separate cache entries.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Url(stickerUrl),
        cacheKey = "daily_birthday:${epochDay}:${stickerUrl}"
    )
    // restartOnPlay makes the animation start over from the beginning whenever isPlaying flips
    // back to true, instead of resuming where it stopped; otherwise it loops forever.
    val progress by animateLottieCompositionAsState(
        composition = composition, isPlaying = isPlaying,
        restartOnPlay = true, iterations = LottieConstants.IterateForever,
    )
    // Passing progress as a lambda defers reading the animated value until draw time.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .fillMaxWidth()
            .playWhenHalfVisible { isPlaying = it },
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun ImageSticker(stickerUrl: String) {
    // Starts false and is flipped by the effect at the end; an AnimatedVisibility that is visible
    // from its first composition skips its enter transition, so this ordering is what makes the
    // image fade in.
    var visible by remember { mutableStateOf(false) }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = AnimationConfig.fadeDuration),
        exit = fadeOut(animationSpec = AnimationConfig.fadeDuration),
    ) {
        // FillBounds scales the loaded image to exactly the measured bounds without keeping its
        // aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(stickerUrl)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.Top),
            contentScale = ContentScale.FillBounds
        )
    }

    // The Unit key means this runs once each time ImageSticker enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { visible = true }
}

// 가로 방향 위치가 너비의 절반보다 작을 때만 재생한다
private fun Modifier.playWhenHalfVisible(onPlayChange: (Boolean) -> Unit): Modifier =
    then(
        onGloballyPositioned { layoutCoordinates ->
            val positionInWindow = layoutCoordinates.positionInWindow()
            // The x position is measured in window coordinates, and abs treats offsets to the left
            // and right alike. For example, with width 400, x = -150 gives 0.375 and plays, while
            // x = 250 gives 0.625 and pauses.
            val verticalWidthRatio = abs(positionInWindow.x) / layoutCoordinates.size.width
            // This callback runs on every placement change, so the playing state follows
            // horizontal movement continuously.
            onPlayChange(verticalWidthRatio < 0.5f)
        }
    )

@Preview
@Composable
private fun PreviewScreen() {
    AppTheme(themeVariant = ThemeVariant.Normal) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No callbacks are passed, so impressions and taps do nothing in the preview.
            DailyBirthdaySticker(
                calendarBirthdayStickerModel = CalendarBirthdayStickerModel(
                    dailyStickerUrl = "https://cdn.example/cal/cal2024_06_16_100_lottie-9257b0644e82adda.json",
                    dailyStickerMediaType = "json",
                    epochDay = 20160,
                    currentDateStickerUrl = "https://cdn.example/cal/cal2024_06_16_100_lottie-9257b0644e82adda.json",
                    currentDateStickerMediaType = "json",
                )
            )
        }
    }
}
