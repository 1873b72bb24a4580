/*
 * Shows a target-day sticker as a Lottie animation loaded from a URL, which plays and then rests
 * on its last frame. The public composable maps the domain model to a TargetDayStickerItem and
 * binds the end-play callback to that model. The private composable holds the playing flag, drives
 * the progress, replays on tap and watches progress to stop at completion. The callback fires only
 * while the item's endPlayedAt is null.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.sticker.TargetDayStickerItem
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

@Composable
fun DailyTargetDayDateSticker(
    targetDayStickerModel: TargetDayStickerModel,
    onStickerEndPlay: (TargetDayStickerModel) -> Unit,
) {
    // Rebuilt only when the model changes, so the same item instance is passed down across
    // recompositions.
    val targetDayStickerItem = remember(targetDayStickerModel) {
        TargetDayStickerItem(
            url = targetDayStickerModel.url,
            endPlayedAt = targetDayStickerModel.endPlayedAt,
        )
    }
    // Keyed on both inputs so the lambda captures the current model and callback rather than stale
    // ones.
    val onStickerEndPlayWrapper = remember(targetDayStickerModel, onStickerEndPlay) {
        { onStickerEndPlay(targetDayStickerModel) }
    }
    Sticker(
        item = targetDayStickerItem,
        onStickerEndPlay = onStickerEndPlayWrapper,
    )
}

@Composable
private fun Sticker(
    item: TargetDayStickerItem,
    onStickerEndPlay: () -> Unit,
) {
    // Starts playing only when animationPlayed is false; with no key, a new item at this call site
    // keeps the previous flag.
    val isAnimationPlaying = remember { mutableStateOf(!item.animationPlayed) }
    val composition = rememberLottieComposition(LottieCompositionSpec.Url(item.url))
    val animationState = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = isAnimationPlaying.value,
    )
    LottieAnimation(
        composition = composition.value,
        // Shows the last frame while the animation is not playing
        progress = {
            if (isAnimationPlaying.value) {
                animationState.value
            } else {
                1f
            }
        },
        modifier = Modifier
            .requiredWidthIn(max = 112.dp)
            .height(28.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember { { isAnimationPlaying.value = true } },
            ),
        alignment = Alignment.CenterEnd,
        contentScale = ContentScale.FillHeight,
    )
    // Stops playing once the animation completes and reports the first full play
    LaunchedEffect(item.url, item.endPlayedAt) {
        snapshotFlow { animationState.value }.collectLatest {
            // When a pass ends, clearing the flag stops the animation and switches the progress
            // lambda to the fixed 1f, so the last frame stays shown.
            if (it >= 1.0f) {
                isAnimationPlaying.value = false
                // If the caller records an end time, the effect restarts with the new endPlayedAt
                // and later tap replays are not reported.
                if (item.endPlayedAt == null) {
                    onStickerEndPlay()
                }
            }
        }
    }
}
