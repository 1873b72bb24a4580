/*
 * Shows a target-day sticker as a Lottie animation loaded from a URL and reports when a play
 * finishes. The public composable turns the domain model into a sticker item and passes the
 * original model back at end of play. The private composable keeps an isPlaying flag: it starts
 * set unless the item reports an earlier play, a tap sets it again, and a progress watcher clears
 * it at the end, after which the last frame is drawn.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.sticker2.TargetDayStickerItem
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

@Composable
fun DailyTargetDaySticker(
    targetDayStickerModel: TargetDayStickerModel,
    onStickerEndPlay: ((TargetDayStickerModel) -> Unit)? = null,
) {
    // Keyed on the model, so the item is rebuilt only when a different model arrives.
    val item = remember(targetDayStickerModel) {
        TargetDayStickerItem(
            url = targetDayStickerModel.url,
            endPlayedAt = targetDayStickerModel.endPlayedAt,
        )
    }
    // A null callback makes end of play a no-op.
    Sticker(
        item = item,
        onStickerEndPlay = { onStickerEndPlay?.invoke(targetDayStickerModel) },
    )
}

@Composable
private fun PreviewScreen() {
    AppTheme(themeVariant = ThemeVariant.Normal) {
    }
}

@Composable
private fun Sticker(
    item: TargetDayStickerItem,
    onStickerEndPlay: () -> Unit,
) {
    // Not keyed to item, so a later item reuses this flag instead of rereading animationPlayed.
    var isPlaying by remember { mutableStateOf(!item.animationPlayed) }
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(item.url))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
    )
    // With indication = null below, a tap gives no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    LottieAnimation(
        composition = composition,
        progress = { if (isPlaying) progress else 1f },
        modifier = Modifier
            .requiredWidthIn(max = 112.dp)
            .height(28.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    isPlaying = true
                },
            ),
        alignment = Alignment.CenterEnd,
        contentScale = ContentScale.FillHeight,
    )

    // Stop at the last frame and report the first completed play only
    LaunchedEffect(item.url, item.endPlayedAt) {
        snapshotFlow { progress }
            .collectLatest {
                // For example, progress 0.98 does nothing, while 1.0 clears isPlaying, and the
                // progress lambda then pins frame 1f.
                if (it >= 1f) {
                    isPlaying = false
                    // Reports only while endPlayedAt is null; a new endPlayedAt restarts this
                    // effect with the new value.
                    if (item.endPlayedAt == null) {
                        onStickerEndPlay()
                    }
                }
            }
    }
}
