@file:JvmName("ColorKt")

package designsystem

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Lightness is scaled, not offset: amount 1.2 turns 0.5 into 0.6, and the result is clamped to
 * 0..1. A lightness of 0 therefore never changes.
 */
/** Returns `this` with its HSL luminance changed by [amount], using [hslOut] as scratch space. */
fun @receiver:ColorInt Int.changeLuminanceBy(
    amount: Float,
    hslOut: FloatArray = FloatArray(3)
) = ColorUtils.colorToHSL(this, hslOut).run {
    hslOut[2] = (hslOut[2] * amount).coerceIn(0f, 1f)
    ColorUtils.HSLToColor(hslOut)
}

/** Returns `this` with alpha baked into the underlying color. */
fun @receiver:ColorInt Int.removeAlpha(@ColorInt underlyingColor: Int) =
    ColorUtils.blendARGB(underlyingColor, this, ((this shr 24) and 0xFF) / 255f)
        .withAlpha(1f)

/** Returns `this` with its alpha component set to [alpha], given from 0 to 1. */
fun @receiver:ColorInt Int.withAlpha(alpha: Float) =
    ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())
