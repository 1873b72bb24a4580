/*
 * Shared animation timings: both tween getters reuse the 300 ms fade constant, and a helper
 * derives a looping sticker's height from its width.
 */
package app.animation

import v.e0_2
import v.tween
import androidx.compose.ui.unit.IntSize

/**
 * 애니메이션 공통 설정.
 */
object AnimationConfig {
    /** fade in / fade out 시간(ms) */
    const val FADE_MILLIS = 300L

    /**
     * Calls tween on every access rather than caching one value.
     */
    val fadeDuration: e0_2<Float>
        get() = tween(FADE_MILLIS.toInt())

    val expandDuration: e0_2<IntSize>
        get() = tween(FADE_MILLIS.toInt())

    const val MONTHLY_BIRTHDAY_IMAGE_STICKER_TO_BACKGROUND_DELAY = 3000L

    const val MONTHLY_TARGET_DAY_END_CARD_DURATION = 9_700L
    /**
     * Height is three fifths of width, truncated: width 100 gives 60, width 7 gives 4.
     */
    fun getMonthlyBirthdayStickerHeightForLoop(width: Int): Int {
        return (width / 5f * 3f).toInt()
    }
}
