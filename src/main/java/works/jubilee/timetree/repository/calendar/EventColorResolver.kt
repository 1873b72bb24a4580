package works.jubilee.timetree.repository.calendar

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import javax.inject.Inject
import works.jubilee.timetree.core.theming.material.DayNightThemeManager

/**
 * A class that provides a color suitable for [Event] on the [DayNightTheme]
 */
class EventColorResolver @Inject constructor(
    private val materialThemer: DayNightThemeManager,
) {
    /**
     * Read on every call, so a theme switch applies to the next color without rebuilding this
     * class.
     */
    private val isNightMode: Boolean get() = materialThemer.isNightModeEnabled()

    /**
     * Returns a color suitable for [Event] on the [DayNightTheme].
     *
     * A color is blended with the background to bring it closer to the theme's color because
     * some colors may not be suitable for [Event].
     */
    fun eventColor(color: Int) = eventColorForMode(color, isNightMode)

    companion object {
        private const val MIN_LUMINANCE_FOR_DARK_COLOR = 0.1

        // Weight of the original color when blended with the background color.
        // 0f gives exactly the background color, 1f keeps the original color.
        const val BLEND_RATIO = 0.7f

        // Night mode keeps 70% of the original color and mixes in 30% background. Colors below 0.1
        // luminance mix with white, all others with black. Example: black (luminance 0) gives each
        // channel 255 × 0.3 ≈ 76, a dark gray. Day mode returns the color unchanged.
        fun eventColorForMode(color: Int, isNightMode: Boolean) = when (isNightMode) {
            true -> {
                val backgroundColor = if (ColorUtils.calculateLuminance(color) < MIN_LUMINANCE_FOR_DARK_COLOR) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
                ColorUtils.blendARGB(backgroundColor, color, BLEND_RATIO)
            }
            false -> {
                color
            }
        }
    }
}
