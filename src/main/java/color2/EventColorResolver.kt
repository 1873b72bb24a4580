/*
 * Adjusts event colors for night mode. In day mode a color is returned unchanged; otherwise it is
 * blended toward white or black depending on its luminance.
 */
package color2

import androidx.core.graphics.ColorUtils
import android.graphics.Color
import app.theme2.DayNightManager
import javax.inject.Inject

class EventColorResolver @Inject constructor(
    private val materialThemer: DayNightManager
) {

    private fun isNightMode(): Boolean =
        materialThemer.isNightModeEnabled()

    fun eventColor(color: Int): Int {
        if (!isNightMode()) {
            return color
        }
        val luminance = ColorUtils.calculateLuminance(color)
        // Very dark colors (luminance under 0.10) are lifted toward white, and all others are
        // pulled toward black.
        val targetColor = if (luminance < MIN_LUMINANCE_FOR_DARK_COLOR) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        // A ratio of 0.70 keeps 70% of the original and mixes in 30% of the target, so pure black
        // ends near 30% gray.
        return ColorUtils.blendARGB(targetColor, color, BLEND_RATIO)
    }

    companion object {
        private const val MIN_LUMINANCE_FOR_DARK_COLOR = 0.10
        const val BLEND_RATIO = 0.70f
    }
}
