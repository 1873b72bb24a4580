/*
 * Supplies the app's text styles: the Material type scale plus six colour-only tone styles,
 * carried in one AppTextStyles value held by the LocalAppTextStyles composition local. The tone
 * extensions look that value up from the composition and merge the chosen tone into a receiver
 * style, so callers keep the Material role's font, size and spacing and take only the tone's
 * colour. Each extension has a @Composable form that reads LocalAppTextStyles.current and a form
 * that reads currentValue through a CompositionLocalAccessorScope context. The create builder
 * fills the tones from AppColors and is meant to be provided before any extension runs.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalAccessorScope
import app.theme3.AppColors
import app.theme3.LocalAppColors
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * Text tokens exposed to the rest of the app.
 *
 * The Material roles (`h1` … `overline`) are taken from the wrapped [Typography]. [primary] /
 * [secondary] / [tertiary] and their inverses only carry a text colour and are meant to be merged
 * into those roles via the companion's `asPrimary` / `asSecondary` / `asTertiary` extensions.
 */
class AppTextStyles(
    private val material: Typography,
    val primary: TextStyle,
    val primaryInverse: TextStyle,
    val secondary: TextStyle,
    val secondaryInverse: TextStyle,
    val tertiary: TextStyle,
    val tertiaryInverse: TextStyle,
) {
    /**
     * Each role getter forwards to the wrapped Typography on every read, so a copy with another
     * Typography changes all thirteen roles together.
     */
    val h1: TextStyle get() = material.h1
    val h2: TextStyle get() = material.h2
    val h3: TextStyle get() = material.h3
    val h4: TextStyle get() = material.h4
    val h5: TextStyle get() = material.h5
    val h6: TextStyle get() = material.h6
    val subtitle1: TextStyle get() = material.subtitle1
    val subtitle2: TextStyle get() = material.subtitle2
    val body1: TextStyle get() = material.body1
    val body2: TextStyle get() = material.body2
    val button: TextStyle get() = material.button
    val caption: TextStyle get() = material.caption
    val overline: TextStyle get() = material.overline

    /**
     * The material argument has no default and must be passed; each tone argument not given keeps
     * this instance's style.
     */
    @Composable
    fun copy(
        material: Typography,
        primary: TextStyle = this.primary,
        primaryInverse: TextStyle = this.primaryInverse,
        secondary: TextStyle = this.secondary,
        secondaryInverse: TextStyle = this.secondaryInverse,
        tertiary: TextStyle = this.tertiary,
        tertiaryInverse: TextStyle = this.tertiaryInverse,
    ): AppTextStyles = AppTextStyles(
        material = material,
        primary = primary,
        primaryInverse = primaryInverse,
        secondary = secondary,
        secondaryInverse = secondaryInverse,
        tertiary = tertiary,
        tertiaryInverse = tertiaryInverse,
    )

    companion object {
        @Composable
        fun TextStyle.asPrimary(inverse: Boolean = false): TextStyle {
            // With no provider above the caller, this resolves to the default set, whose tones are
            // all TextStyle.Default.
            val source = LocalAppTextStyles.current
            // merge lets the argument's specified values win, so body1.asPrimary() keeps body1's
            // font size and weight and takes textPrimary as its colour; a TextStyle.Default tone
            // leaves the receiver as it was.
            return this.merge(if (inverse) source.primaryInverse else source.primary)
        }

        // Non-composable variant that reads the styles through the accessor scope.
        context(CompositionLocalAccessorScope)
        // Same result as the composable form, but read through the accessor scope, so it can run
        // where composable calls are not allowed.
        fun TextStyle.asPrimary(inverse: Boolean = false): TextStyle {
            val source = LocalAppTextStyles.currentValue
            return this.merge(if (inverse) source.primaryInverse else source.primary)
        }

        @Composable
        fun TextStyle.asSecondary(inverse: Boolean = false): TextStyle {
            val source = LocalAppTextStyles.current
            return this.merge(if (inverse) source.secondaryInverse else source.secondary)
        }

        context(CompositionLocalAccessorScope)
        fun TextStyle.asSecondary(inverse: Boolean = false): TextStyle {
            val source = LocalAppTextStyles.currentValue
            return this.merge(if (inverse) source.secondaryInverse else source.secondary)
        }

        @Composable
        fun TextStyle.asTertiary(inverse: Boolean = false): TextStyle {
            val source = LocalAppTextStyles.current
            return this.merge(if (inverse) source.tertiaryInverse else source.tertiary)
        }

        context(CompositionLocalAccessorScope)
        fun TextStyle.asTertiary(inverse: Boolean = false): TextStyle {
            val source = LocalAppTextStyles.currentValue
            return this.merge(if (inverse) source.tertiaryInverse else source.tertiary)
        }

        // copy replaces only the colour, unlike the tone extensions, which merge a whole style
        // into the receiver.
        @Composable
        fun TextStyle.asAccent(): TextStyle = copy(color = AppTheme.colors.accent)

        context(CompositionLocalAccessorScope)
        fun TextStyle.asAccent(): TextStyle = copy(color = AppTheme.colors.accent)

        // Sets the colour to AppTheme.colors.neutral and keeps every other property of the
        // receiver.
        @Composable
        fun TextStyle.asNeutral(): TextStyle = copy(color = AppTheme.colors.neutral)

        /**
         * Builds an [AppTextStyles] set from [typography], colouring every tone role with
         * [appColors].
         */
        @Composable
        fun create(
            typography: Typography = MaterialTheme.typography,
            appColors: AppColors,
        ): AppTextStyles =
            AppTextStyles(
                material = typography,
                primary = TextStyle.Default.copy(color = appColors.textPrimary),
                primaryInverse = TextStyle.Default.copy(color = appColors.textPrimaryInverse),
                secondary = TextStyle.Default.copy(color = appColors.textSecondary),
                secondaryInverse = TextStyle.Default.copy(color = appColors.textSecondaryInverse),
                tertiary = TextStyle.Default.copy(color = appColors.textTertiary),
                tertiaryInverse = TextStyle.Default.copy(color = appColors.textTertiaryInverse),
            )
    }
}

/** Provides the app's typography set and semantic text styles. */
val LocalAppTextStyles = compositionLocalOf { defaultTextStyles() }

/**
 * Fallback for the composition local: a default Material Typography and TextStyle.Default for
 * every tone, so the tone extensions return their receiver unchanged until a real set is provided.
 */
private fun defaultTextStyles(): AppTextStyles = AppTextStyles(
    material = Typography(),
    primary = TextStyle.Default,
    primaryInverse = TextStyle.Default,
    secondary = TextStyle.Default,
    secondaryInverse = TextStyle.Default,
    tertiary = TextStyle.Default,
    tertiaryInverse = TextStyle.Default,
)
