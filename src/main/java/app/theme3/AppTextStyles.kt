/*
 * Bundles the app's text styles with a Material typography and builds them from an AppColors
 * palette. It also offers composable extension helpers that recolor a given TextStyle. Each role's
 * style comes from one AppColors color. The helpers read LocalAppTextStyles or LocalAppColors at
 * call time, so the result depends on the value provided above the caller.
 */
package app.theme3

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

data class AppTextStyles(
    val materialTypography: Typography,
    val primary: TextStyle,
    val primaryInverse: TextStyle,
    val secondary: TextStyle,
    val secondaryInverse: TextStyle,
    val tertiary: TextStyle,
    val tertiaryInverse: TextStyle,
) {

    companion object {
        /**
         * Uses copy, not merge, so an Unspecified accent replaces the receiver's color outright.
         */
        @Composable
        fun TextStyle.asAccent(): TextStyle =
            this.copy(color = LocalAppColors.current.accent)

        /**
         * merge keeps the receiver's font, size and other fields and takes only the role's color,
         * since create sets nothing else; when that color is Unspecified, as in the fallback
         * palette, the receiver's own color survives.
         */
        @Composable
        fun TextStyle.asPrimary(inverse: Boolean = false): TextStyle =
            this.merge(if (inverse) LocalAppTextStyles.current.primaryInverse else LocalAppTextStyles.current.primary)

        @Composable
        fun TextStyle.asSecondary(inverse: Boolean = false): TextStyle =
            this.merge(if (inverse) LocalAppTextStyles.current.secondaryInverse else LocalAppTextStyles.current.secondary)

        @Composable
        fun TextStyle.asTertiary(inverse: Boolean = false): TextStyle =
            this.merge(if (inverse) LocalAppTextStyles.current.tertiaryInverse else LocalAppTextStyles.current.tertiary)

        /**
         * Not composable, so it can run outside composition; only the button style departs from
         * Material defaults, getting 1.sp letter spacing and 18.sp line height.
         */
        fun create(appColors: AppColors): AppTextStyles {
            val defaultTypography = Typography()
            val materialTypography = defaultTypography.copy(
                button = defaultTypography.button.copy(
                    letterSpacing = 1.sp,
                    lineHeight = 18.sp
                )
            )

            return AppTextStyles(
                materialTypography = materialTypography,
                primary = TextStyle.Default.copy(color = appColors.textPrimary),
                primaryInverse = TextStyle.Default.copy(color = appColors.textPrimaryInverse),
                secondary = TextStyle.Default.copy(color = appColors.textSecondary),
                secondaryInverse = TextStyle.Default.copy(color = appColors.textSecondaryInverse),
                tertiary = TextStyle.Default.copy(color = appColors.textTertiary),
                tertiaryInverse = TextStyle.Default.copy(color = appColors.textTertiaryInverse),
            )
        }
    }
}
