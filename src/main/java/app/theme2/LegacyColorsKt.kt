/*
 * Declares a composition local for LegacyAppColors, plus a private helper that returns a color
 * with a given alpha.
 */
package app.theme2

import androidx.compose.material.lightColors
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The factory runs only when the local is read with no provider above it. A static local
 * recomposes the whole subtree under a provider when its value changes.
 */
val LocalLegacyAppColors: ProvidableCompositionLocal<LegacyAppColors> = staticCompositionLocalOf {
	// The default pairs lightColors() with 54 Color.Unspecified slots, so screens outside a
	// provider get no real legacy colors.
	LegacyAppColors(
		lightColors(),
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
		Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
	)
}

/**
 * Keeps red, green and blue and replaces only alpha, e.g. Color.Black.withAlpha(0.5f) is
 * half-transparent black.
 */
private fun Color.withAlpha(alpha: Float): Color {
	return this.copy(alpha = alpha)
}
