/*
 * Renders one calendar model's daily sticker, either as a Lottie animation or as a static image
 * picked from its media type, under a rounded-top clip. A transparent overlay on top takes taps
 * below the first 96dp and passes the model to onBoxClick, while onDailyClick is handed to
 * onImpression on the outer box. The animation loops but pauses whenever its window position is
 * shifted sideways by half its width or more. The image fades in once it first enters composition.
 */
package works.jubilee.timetree.components.sticker.ui

import app.animation.AnimationSpecs
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import media.isImage
import media.isLottie
import kotlin.math.abs
import works.jubilee.timetree.components.sticker.xt.onImpression
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

@Composable
fun DailySticker(
    model: CalendarStickerModel,
    onDailyClick: ((CalendarStickerModel) -> Unit)? = null,
    onBoxClick: ((CalendarStickerModel) -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .onImpression { onDailyClick?.invoke(model) }
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        contentAlignment = Alignment.TopCenter
    ) {
        // There is no else branch, so a media type that is neither Lottie nor image draws no
        // sticker, but the tap overlay below is still laid out.
        when {
            isLottie(model.dailyStickerMediaType) -> AnimateSticker(
                epochDay = model.epochDay, url = model.dailyStickerUrl
            )
            isImage(model.dailyStickerMediaType) -> ImageSticker(stickerUrl = model.dailyStickerUrl)
        }

        val interactionSource = remember { MutableInteractionSource() }
        // Declared after the sticker so it is drawn above it and receives the taps. The 96dp top
        // padding leaves the upper part untappable, and a null indication removes any press
        // ripple.
        Box(
            modifier = Modifier
                .padding(top = 96.dp)
                .fillMaxSize()
                .clickable(interactionSource = interactionSource,
                    indication = null,
                    onClick = { onBoxClick?.invoke(model) })
        )
    }
}

@Composable
private fun AnimateSticker(epochDay: Long, url: String) {
    // Keyed on url so a new url starts out playing again instead of keeping the old paused state.
    var isPlaying by remember(url) { mutableStateOf(true) }
    val spec = LottieCompositionSpec.Url(url)
    // Putting epochDay in the key gives each day its own cached composition, even when two days
    // share the same url.
    val cachedKey = "daily_birthday:$epochDay:$url"
    val composition by rememberLottieComposition(spec, cacheKey = cachedKey)

    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .fillMaxWidth()
            .onPlayPositioned {
                // This runs on every global layout pass, so scrolling the sticker sideways keeps
                // toggling playback.
                isPlaying = it
            },
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.FillWidth
    )

}

private fun Modifier.onPlayPositioned(onPlayChange: (Boolean) -> Unit): Modifier = this.then(
    Modifier.onGloballyPositioned { it.checkHalfVisible(onPlayChange) }
)

// Plays only while less than half of the width is shifted out horizontally.
private fun LayoutCoordinates.checkHalfVisible(onPlayChange: (Boolean) -> Unit) {
    // With a width of 300px, an x of -120 gives 0.4 and plays, while an x of 180 gives 0.6 and
    // pauses. Both directions count because of abs.
    onPlayChange(abs(positionInWindow().x) / size.width < 0.5f)
}

@Composable
private fun ImageSticker(stickerUrl: String) {
    // Starting hidden gives AnimatedVisibility a change to animate, so the fade-in is shown.
    var isVisible by remember { mutableStateOf(false) }
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(animationSpec = AnimationSpecs.fadeDuration),
        exit = fadeOut(animationSpec = AnimationSpecs.fadeDuration),
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(data = stickerUrl)
                    .crossfade(true)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth
        )
    }
    // The Unit key runs this once per entry into composition, switching to visible after the first
    // frame so the fade-in transition plays.
    LaunchedEffect(Unit) {
        isVisible = true
    }
}
