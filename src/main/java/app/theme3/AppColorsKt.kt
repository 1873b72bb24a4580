/*
 * Supplies the composition-wide AppColors through a static CompositionLocal; reading it outside
 * any provider yields the stock light Material palettes and unspecified app colors.
 */
package app.theme3

import androidx.compose.material.lightColors
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Default used when no AppColors is provided: stock light palettes, every app color unspecified.
val LocalAppColors = staticCompositionLocalOf {
    // Arguments are positional, so their order must match the AppColors constructor; a static
    // local skips read tracking, so providing a different value recomposes the whole subtree under
    // the provider.
    AppColors(
        lightColors(),
        lightColorScheme(),
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    )
}
