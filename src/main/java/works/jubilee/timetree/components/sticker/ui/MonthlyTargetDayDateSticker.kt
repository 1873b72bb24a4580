/*
 * Shows a target-day sticker as a Lottie animation and reports when it ends and when it is hidden.
 * MonthlyTargetDayDateSticker builds a TargetDayStickerItem from the model and, unless that item
 * is disabled, loads the sticker JSON through the suspend getStickerJsonString. Sticker draws
 * nothing until that load finishes, then hands the string to AnimateSticker. AnimateSticker plays
 * the animation and calls onStickerEndPlay at full progress when endPlayedAt is null. Once an item
 * carries endPlayedAt, it fades out and Sticker calls onStickerHide 300 ms later.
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
import app.animation.AnimationSpecs
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.sticker.TargetDayStickerItem
import works.jubilee.timetree.components.sticker.xt.onPlayState
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

@Composable
fun MonthlyTargetDayDateSticker(
    modifier: Modifier = Modifier,
    targetDayStickerModel: TargetDayStickerModel,
    getStickerJsonString: suspend (stickerUrl: String) -> String?,
    onStickerEndPlay: (TargetDayStickerModel) -> Unit,
    onStickerHide: (TargetDayStickerModel) -> Unit
) {
    // Keyed on the model, so only a new model instance rebuilds the item; the same item is reused
    // across recompositions.
    val item = remember(targetDayStickerModel) {
        TargetDayStickerItem(
            url = targetDayStickerModel.url,
            endPlayedAt = targetDayStickerModel.endPlayedAt
        )
    }
    // This calls onStickerHide once per model from an effect and draws nothing.
    if (item.isDisabled) {
        LaunchedEffect(targetDayStickerModel) {
            onStickerHide(targetDayStickerModel)
        }
        return
    }
    var stickerJsonString: String? by remember { mutableStateOf(null) }
    LaunchedEffect(item.url) {
        // orEmpty turns a failed or null load into an empty string, so Sticker still proceeds and
        // AnimateSticker falls back to loading from the URL.
        stickerJsonString = getStickerJsonString(item.url).orEmpty()
    }
    Sticker(
        modifier = modifier,
        item = item,
        stickerJsonString = stickerJsonString,
        onStickerEndPlay = { onStickerEndPlay(targetDayStickerModel) },
        onStickerHide = { onStickerHide(targetDayStickerModel) }
    )
}

/**
 * StickerJSON文字列（空ならURL）からステッカーをアニメーションさせる
 */
@Suppress("LongMethod")
@Composable
private fun AnimateSticker(
    modifier: Modifier = Modifier,
    item: TargetDayStickerItem,
    stickerJsonString: String,
    onFadeout: () -> Unit,
    onStickerEndPlay: () -> Unit
) {
    var visible by remember { mutableStateOf(true) }
    return AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(AnimationSpecs.fadeDuration),
        exit = fadeOut(AnimationSpecs.fadeDuration)
    ) {
        // A non-empty string is parsed directly; an empty string, such as a null load result,
        // makes Lottie fetch the composition from item.url.
        val composition by rememberLottieComposition(
            if (stickerJsonString.isNotEmpty()) LottieCompositionSpec.JsonString(stickerJsonString) else LottieCompositionSpec.Url(
                item.url
            )
        )
        var isPlaying by remember { mutableStateOf(false) }
        // With restartOnPlay, progress starts again from 0 each time isPlaying switches to true.
        val progress by animateLottieCompositionAsState(
            composition = composition,
            isPlaying = isPlaying,
            restartOnPlay = true
        )
        // Keyed on endPlayedAt, so a new model with a non-null endPlayedAt restarts this collector
        // and takes the fade-out branch.
        LaunchedEffect(item.url, item.endPlayedAt) {
            snapshotFlow {
                progress
            }.collectLatest {
                // The end is reported only while endPlayedAt is null, once progress reaches 1F.
                if (item.endPlayedAt == null && it >= 1F) {
                    onStickerEndPlay()
                }
                // The delay is 9700 ms minus the time since endPlayedAt. For example, 4000 ms ago
                // gives 5700 ms. 12000 ms ago goes negative, is clamped to 0, and fades at once.
                // collectLatest cancels a pending delay when progress emits again.
                if (item.endPlayedAt != null) {
                    // 再生終了時刻から9.7秒経過した時点でフェードアウトする
                    delay(
                        (9700L - (System.currentTimeMillis() - item.endPlayedAt!!)).coerceAtLeast(
                            0
                        )
                    )
                    visible = false
                    onFadeout()
                }
            }
        }

        // Once endPlayedAt is set, progress is pinned to 1F so the last frame shows. Playback runs
        // only while onPlayState reports playing and item.animationPlayed is false.
        LottieAnimation(
            composition = composition,
            progress = { if (item.endPlayedAt != null) 1F else progress },
            modifier = Modifier
                .fillMaxSize()
                .onPlayState { playing ->
                    isPlaying = !item.animationPlayed && playing
                },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
private fun Sticker(
    modifier: Modifier = Modifier,
    item: TargetDayStickerItem,
    stickerJsonString: String?,
    onStickerEndPlay: () -> Unit,
    onStickerHide: () -> Unit
) {
    // A null string means the load has not finished, so nothing is drawn yet.
    stickerJsonString ?: return
    var disabled by remember { mutableStateOf(false) }
    AnimateSticker(
        item = item,
        stickerJsonString = stickerJsonString,
        modifier = modifier
            .fillMaxSize(),
        onFadeout = {
            disabled = true
        },
        onStickerEndPlay = onStickerEndPlay
    )
    // disabled only becomes true through onFadeout. onStickerHide then runs once, 300 ms after the
    // fade-out begins.
    if (disabled) {
        LaunchedEffect(Unit) {
            delay(300L)
            onStickerHide()
        }
    }
}
