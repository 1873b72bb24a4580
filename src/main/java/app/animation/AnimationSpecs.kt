/*
 * Holds shared animation timings and tween specs for fades, size expansion and monthly sticker
 * fades, and derives the looping monthly sticker height by float division and truncation, so width
 * 500 gives 500 / 5 * 3 = 300.
 */
package app.animation

import androidx.compose.ui.unit.IntSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween

object AnimationSpecs {
    const val MONTHLY_STICKER_TO_BACKGROUND_DELAY = 300L
    const val MONTHLY_TARGET_DAY_END_CARD_DURATION = 9700L
    const val FADE_MILLIS = 300L
    private const val MONTHLY_STICKER_TO_FADE_IN_MILLIS = 300L
    private const val MONTHLY_STICKER_TO_FADE_OUT_MILLIS = 1000L
    /**
     * The Long millisecond constants are narrowed to Int because tween takes an Int duration.
     */
    val fadeDuration: FiniteAnimationSpec<Float> = tween(durationMillis = FADE_MILLIS.toInt())
    val expandDuration: FiniteAnimationSpec<IntSize> = tween(durationMillis = FADE_MILLIS.toInt())
    val monthlyStickerFadeInDuration: FiniteAnimationSpec<Float> = tween(durationMillis = MONTHLY_STICKER_TO_FADE_IN_MILLIS.toInt())
    val monthlyStickerFadeOutDuration: FiniteAnimationSpec<Float> =
        tween(durationMillis = MONTHLY_STICKER_TO_FADE_OUT_MILLIS.toInt())

    //月間スタンプの高さ=幅 * 0.6
    fun getMonthlyStickerHeightForLoop(width: Int): Int = (width / 5f * 3).toInt()
}
