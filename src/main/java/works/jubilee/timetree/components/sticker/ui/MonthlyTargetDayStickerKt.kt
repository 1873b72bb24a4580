/*
 * Plays a target-day sticker as a Lottie animation loaded from a URL, then fades it out and
 * reports that it is hidden. MonthlyTargetDaySticker builds a TargetDayStickerItem from the model
 * and draws nothing when that item reports isDisabled. AnimateSticker plays the animation and
 * reports the first time it ends. Once endPlayedAt is set, it calls onFadeout, which sets
 * Sticker's fadeout state, and Sticker then calls onStickerHide 300 ms later.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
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
import app.animation.AnimationConfig
import app.sticker2.TargetDayStickerItem
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.max
import works.jubilee.timetree.components.sticker.xt.onPlayState
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

@Composable
fun MonthlyTargetDaySticker(
    modifier: Modifier = Modifier,
    targetDayStickerModel: TargetDayStickerModel,
    onStickerEndPlay: ((TargetDayStickerModel) -> Unit)? = null,
    onStickerHide: ((TargetDayStickerModel) -> Unit)? = null
) {
    // Keyed on the model, so a new model rebuilds the item while recompositions with the same
    // model reuse it.
    val item = remember(targetDayStickerModel) {
        TargetDayStickerItem(
            url = targetDayStickerModel.url,
            endPlayedAt = targetDayStickerModel.endPlayedAt
        )
    }
    if (item.isDisabled) return
    Sticker(
        modifier = modifier,
        item = item,
        onStickerEndPlay = {
            onStickerEndPlay?.invoke(targetDayStickerModel)
        },
        onStickerHide = {
            onStickerHide?.invoke(targetDayStickerModel)
        }
    )
}

@Composable
private fun Sticker(
    modifier: Modifier = Modifier,
    item: TargetDayStickerItem,
    onStickerEndPlay: () -> Unit,
    onStickerHide: () -> Unit
) {
    var fadeout by remember { mutableStateOf(false) }
    AnimateSticker(
        modifier = modifier.fillMaxSize(),
        item = item,
        onFadeout = {
            fadeout = true
        },
        onStickerEndPlay = onStickerEndPlay
    )
    if (fadeout) {
        // The Unit key runs this effect once for as long as fadeout stays true, so onStickerHide
        // fires a single time, 300 ms after the fade starts.
        LaunchedEffect(key1 = Unit) {
            delay(300)
            onStickerHide()
        }
    }
}

@Composable
private fun AnimateSticker(
    modifier: Modifier = Modifier,
    item: TargetDayStickerItem,
    onFadeout: () -> Unit,
    onStickerEndPlay: () -> Unit
) {
    var visible by remember { mutableStateOf(true) }
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = AnimationConfig.fadeDuration),
        exit = fadeOut(animationSpec = AnimationConfig.fadeDuration)
    ) {
        val composition = rememberLottieComposition(spec = LottieCompositionSpec.Url(item.url))
        var isPlaying by remember { mutableStateOf(false) }
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            isPlaying = isPlaying,
            restartOnPlay = true
        )
        LottieAnimation(
            composition.value,
            progress = {
                if (item.endPlayedAt != null) 1f else progress
            },
            modifier = Modifier
                .fillMaxSize()
                .onPlayState {
                    // Playback runs only while the onPlayState value is true and the item's
                    // animationPlayed is false.
                    isPlaying = !item.animationPlayed && it
                },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth
        )

        // Keying on url and endPlayedAt restarts collection when either changes. collectLatest
        // cancels a pending delay whenever progress emits a new value.
        LaunchedEffect(key1 = item.url, key2 = item.endPlayedAt) {
            snapshotFlow {
                progress
            }.collectLatest {
                // The end is reported only while endPlayedAt is null and progress has reached the
                // last frame.
                if (item.endPlayedAt == null && it >= 1f) {
                    onStickerEndPlay()
                }
                if (item.endPlayedAt != null) {
                    // Keep the sticker shown for the rest of 9.7 seconds after playback ended, then fade it out
                    val diff = System.currentTimeMillis() - item.endPlayedAt
                    // For example, if playback ended 4,000 ms ago, this waits 5,700 ms. If it
                    // ended more than 9,700 ms ago, max clamps the wait to 0 and the fade starts
                    // at once.
                    delay(max(0L, 9700L - diff))
                    visible = false
                    onFadeout()
                }
            }
        }
    }
}

@Composable
private fun PreviewScreen() {
    AppTheme {

    }
}
