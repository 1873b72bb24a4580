/*
 * Fallback AppTextStyles for compositions with nothing provided: default Material typography and
 * plain TextStyle.Default, so the merge-based helpers return their receiver unchanged.
 */
package app.theme3

import androidx.compose.material.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

val LocalAppTextStyles = staticCompositionLocalOf {
    AppTextStyles(
        materialTypography = Typography(),
        primary = TextStyle.Default,
        primaryInverse = TextStyle.Default,
        secondary = TextStyle.Default,
        secondaryInverse = TextStyle.Default,
        tertiary = TextStyle.Default,
        tertiaryInverse = TextStyle.Default,
    )
}
