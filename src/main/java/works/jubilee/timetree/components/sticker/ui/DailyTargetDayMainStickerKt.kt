/*
 * Shows a target-day sticker as a Lottie animation. The outer composable loads the sticker JSON
 * through the suspend loader and reports impressions. Once the JSON arrives, the inner one draws
 * it. It animates only while play is on and after the sticker has scrolled mostly into view, and
 * it reports the end of play when progress reaches 1.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.components.sticker.xt.onImpression
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

@Composable
fun DailyTargetDayMainSticker(
    targetDayStickerModel: TargetDayStickerModel,
    getStickerJsonString: suspend (String) -> String?,
    onStickerEndPlay: (TargetDayStickerModel) -> Unit,
    onImpression: (TargetDayStickerModel) -> Unit
) {
    // Stays null until the loader returns. A null result leaves the Box empty.
    val stickerJson = remember { mutableStateOf<String?>(null) }
    // Keyed on url, so a new url reloads the JSON while the same url keeps it.
    LaunchedEffect(targetDayStickerModel.url) {
        stickerJson.value = getStickerJsonString(targetDayStickerModel.url)
    }

    Box(
        modifier = Modifier
            .onImpression {
                onImpression(targetDayStickerModel)
            }
            .clip(
                RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        stickerJson.value?.let { json ->
            Sticker(
                targetDayStickerModel,
                json,
                onStickerEndPlay
            )
        }
    }
}

@Composable
private fun Sticker(
    targetDayStickerModel: TargetDayStickerModel,
    stickerJson: String,
    onStickerEndPlay: (TargetDayStickerModel) -> Unit
) {
    // Completed stickers start stopped, so the progress lambda below shows their last frame (1f).
    val isPlaying = remember(targetDayStickerModel) { mutableStateOf(!targetDayStickerModel.isCompleted) }
    // The remember key resets both flags when a different model arrives.
    val isOnScreen = remember(targetDayStickerModel) { mutableStateOf(false) }

    val composition = rememberLottieComposition(
        LottieCompositionSpec.JsonString(stickerJson)
    )
    // Progress advances only while play is on and the sticker has been seen on screen.
    val progress = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = isPlaying.value && isOnScreen.value
    )
    val interactionSource = remember { MutableInteractionSource() }

    LottieAnimation(
        composition = composition.value,
        progress = {
            if (isPlaying.value) progress.value else 1f
        },
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Counts as on screen once less than half the width is scrolled out horizontally
                val visibleRate =
                    abs(it.positionInWindow().x) / it.size.width.toFloat()
                // The OR latches the flag. Once visible, it stays true. For example, width 400 at
                // x -150 gives 0.375, which counts as on screen, while x 300 gives 0.75, which
                // does not.
                isOnScreen.value = isOnScreen.value || visibleRate < 0.5f
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // A tap turns play on, even for completed stickers.
                isPlaying.value = true
            },
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.FillWidth
    )

    LaunchedEffect(
        targetDayStickerModel.url,
        targetDayStickerModel.endPlayedAt
    ) {
        // Restarts when url or endPlayedAt changes. Reaching 1f stops play.
        snapshotFlow { progress.value }.collectLatest { progressValue ->
            if (progressValue >= 1f) {
                isPlaying.value = false

                // A completed sticker replayed by tap never reports its end again.
                if (!targetDayStickerModel.isCompleted) {
                    onStickerEndPlay(targetDayStickerModel)
                }
            }
        }
    }
}
