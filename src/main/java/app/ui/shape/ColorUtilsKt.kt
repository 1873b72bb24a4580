/*
 * Scales a color's HSV brightness by factor, clamped to 0..1, keeping hue, saturation and alpha; a
 * factor below 1 darkens it.
 */
package app.ui.shape

import androidx.compose.ui.graphics.Color
import android.graphics.Color as AndroidColor

internal fun Color.darker(factor: Float): Color {
    val hsv = FloatArray(3)
    AndroidColor.RGBToHSV(
        (red * 0xFF).toInt(),
        (green * 0xFF).toInt(),
        (blue * 0xFF).toInt(),
        hsv
    )
    hsv[2] = (hsv[2] * factor).coerceIn(0f, 1f)
    return Color(AndroidColor.HSVToColor((alpha * 0xFF).toInt(), hsv))
}
