/*
 * Shows a target-day sticker as a Lottie animation that fades out and then reports itself hidden.
 * MonthlyTargetDayMainSticker builds an item from the model, loads the sticker JSON for its URL
 * and reports one impression the first time it becomes visible. Sticker waits for the JSON and
 * hands it to AnimateSticker. AnimateSticker plays the animation and reports the end of play. Once
 * the item has an end time, AnimateSticker fades out 9700 ms after that time and signals back up,
 * and Sticker calls onStickerHide 300 ms later.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.animation.AnimationSpecs
import app.sticker.TargetDayStickerItem
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.components.sticker.xt.onPlayState
import works.jubilee.timetree.components.sticker.xt.onVisibleState
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import kotlin.math.max

/**
 * 月次画面のターゲットデイ用メインステッカーを表示するコンポーザブル
 *
 * @param modifier 表示の配置を指定する
 * @param targetDayStickerModel 表示するステッカーのモデル
 * @param getStickerJsonString StickerのJSONを取得するためのコールバック
 * @param onStickerEndPlay ステッカーのアニメーション再生が終了したときに呼び出されるコールバック
 * @param onStickerHide ステッカーが非表示になるタイミングで呼び出されるコールバック
 * @param onImpression ステッカーが表示されたときに呼び出されるコールバック
 */
@Composable
fun MonthlyTargetDayMainSticker(
    modifier: Modifier = Modifier,
    targetDayStickerModel: TargetDayStickerModel,
    getStickerJsonString: suspend (url: String) -> String,
    onStickerEndPlay: (TargetDayStickerModel) -> Unit,
    onStickerHide: (TargetDayStickerModel) -> Unit,
    onImpression: (TargetDayStickerModel) -> Unit,
) {
    // The item is rebuilt only when the model changes, so its url and endPlayedAt always match the
    // current model.
    val item = remember(targetDayStickerModel) {
        TargetDayStickerItem(targetDayStickerModel.url, targetDayStickerModel.endPlayedAt)
    }
    // A disabled item renders nothing and reports hide once per model.
    if (item.isDisabled) {
        LaunchedEffect(targetDayStickerModel) {
            onStickerHide(targetDayStickerModel)
        }
        // Returning here skips every remembered state below, so an item that becomes enabled later
        // starts with no JSON and no impression.
        return
    }

    // `JsonString`を取得するための状態(初期はnull)
    val stickerJson: MutableState<String?> = remember { mutableStateOf(null) }
    // This state has no key, so a new model shown in the same place gets no second impression.
    val shown = remember { mutableStateOf(false) }

    // URLごとにJSONを取得する
    val url = item.url
    // When the URL changes, the old JSON stays on screen until the new fetch returns.
    LaunchedEffect(url) {
        stickerJson.value = getStickerJsonString(url)
    }

    // 未表示の間だけ表示を検知し、最初に表示されたときにインプレッションを通知する
    val visibleModifier = when {
        // After the first impression the visibility modifier is dropped, and the shown check
        // inside the callback ignores visibility reports that arrive before that recomposition.
        shown.value -> modifier
        else -> modifier.onVisibleState(remember(targetDayStickerModel, onImpression) {
            { isVisible ->
                if (isVisible && !shown.value) {
                    shown.value = true
                    onImpression(targetDayStickerModel)
                }
            }
        })
    }

    // The remembered wrappers stay the same lambdas until the model or a callback changes.
    Sticker(
        modifier = visibleModifier,
        item = item,
        stickerJson = stickerJson.value,
        onStickerEndPlay = remember(targetDayStickerModel, onStickerEndPlay) {
            { onStickerEndPlay(targetDayStickerModel) }
        },
        onStickerHide = remember(targetDayStickerModel, onStickerHide) {
            { onStickerHide(targetDayStickerModel) }
        },
    )
}

/**
 * Turns the fade-out signal from AnimateSticker into a delayed hide callback.
 */
@Composable
private fun Sticker(
    modifier: Modifier = Modifier,
    item: TargetDayStickerItem,
    stickerJson: String?,
    onStickerEndPlay: () -> Unit,
    onStickerHide: () -> Unit,
) {

    if (stickerJson == null) {
        // 初期表示の時はnullなので何もしない
        return
    }

    // フェードアウトが始まったかどうか
    val hideScheduled = remember { mutableStateOf(false) }

    AnimateSticker(
        modifier.fillMaxSize(),
        item,
        stickerJson,
        remember {
            {
                // This flag is never reset, so each Sticker instance reports hide at most once.
                hideScheduled.value = true
            }
        },
        onStickerEndPlay
    )

    // フェードアウト後に非表示を通知する
    if (hideScheduled.value) {
        // If Sticker leaves composition during the 300 ms, this effect is cancelled and
        // onStickerHide is not called.
        LaunchedEffect(Unit) {
            delay(300)
            onStickerHide()
        }
    }
}

@Composable
private fun AnimateSticker(
    modifier: Modifier = Modifier,
    item: TargetDayStickerItem,
    stickerJsonString: String,
    onFadeout: () -> Unit,
    onStickerEndPlay: () -> Unit
) {

    val isVisible = remember { mutableStateOf(true) }

    AnimatedVisibility(
        modifier = modifier,
        visible = isVisible.value,
        enter = fadeIn(AnimationSpecs.fadeDuration),
        exit = fadeOut(AnimationSpecs.fadeDuration),
    ) {
        val composition = rememberLottieComposition(LottieCompositionSpec.JsonString(stickerJsonString))

        val isPlaying = remember { mutableStateOf(false) }
        // With restartOnPlay, each switch of isPlaying from false to true plays the animation from
        // its start.
        val progress = animateLottieCompositionAsState(
            composition = composition.value,
            isPlaying = isPlaying.value,
            restartOnPlay = true
        )

        LottieAnimation(
            composition = composition.value,
            progress = {
                when {
                    // An item that already has an end time is drawn on its last frame, whatever
                    // the animator reports.
                    item.endPlayedAt != null -> 1.0f
                    else -> progress.value
                }
            },
            modifier = Modifier.fillMaxSize().onPlayState(remember(item) {
                {
                    // The animation plays only while onPlayState reports true and the item's
                    // animationPlayed is false.
                    isPlaying.value = !item.animationPlayed && it
                }
            }),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )

        val url = item.url
        val endPlayedAt = item.endPlayedAt
        // collectLatest cancels a pending delay whenever progress changes. The wait is computed
        // again from the same endPlayedAt, so the fade time does not move later.
        LaunchedEffect(url, endPlayedAt) {
            snapshotFlow { progress.value }.collectLatest { p ->
                // 未再生のステッカーが最後まで再生されたら通知する
                if (item.endPlayedAt == null && p >= 1.0f) {
                    // This call repeats for every progress value of 1.0 or more while the item has
                    // no end time.
                    onStickerEndPlay()
                }

                val from = item.endPlayedAt
                if (from != null) {
                    // 再生完了から9700ms経過した時点でフェードアウトする
                    val to = System.currentTimeMillis()

                    // If play ended 2000 ms ago, the delay is 7700 ms. If it ended 12000 ms ago,
                    // the delay is clamped to 0 and the fade starts at once.
                    delay(max(0L, 9700L - (to - from)))

                    // Hiding starts the AnimatedVisibility fade-out, and onFadeout lets Sticker
                    // schedule the hide callback.
                    isVisible.value = false
                    onFadeout()
                }
            }
        }
    }
}
