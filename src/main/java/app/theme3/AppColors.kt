/*
 * Collects the app's colour palette for Compose by reading colour attributes from an Android
 * Context's theme into one immutable value. AppColors.create is the entry point. It builds the
 * Material Colors and the Material 3 ColorScheme for the requested light or dark mode, then
 * resolves each custom role, such as icon tints, layers, borders and text shades, through
 * obtainThemeColorAsColor. The standard Material roles are not stored a second time but are read
 * through from the held Colors object, so the two cannot drift apart.
 */
package app.theme3

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.res.ThemeColorResources
import app.theme.material3ColorSchemeFromTheme
import app.theme.materialColorsFromTheme
import app.theme.obtainThemeColorAsColor
import androidx.appcompat.R as AppCompatR
import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import com.google.android.material.R as MaterialR
import works.jubilee.timetree.R.attr as AppAttrs

/**
 * Being a data class, equality, hashCode and copy cover every constructor property, including both
 * Material objects. The internal constructor means code outside this module must go through create
 * to get an instance.
 */
data class AppColors internal constructor(
    val materialColors: Colors,
    val material3ColorScheme: ColorScheme,
    // Icons
    val iconTintPrimary: Color,
    val iconTintSub: Color,
    val iconTintSecondary: Color,
    val iconTintAccent: Color,
    // Layers
    val layer0: Color,
    val layer1: Color,
    val layer2: Color,
    val layer3: Color,
    val layer4: Color,
    val layer5: Color,
    val disabled: Color,
    val neutral: Color,
    // Borders
    val border: Color,
    val borderOnBackground: Color,
    val borderOnSurface: Color,
    val inactive: Color,
    val outline: Color,
    val accent: Color,
    val onAccent: Color,
    // Text
    val textPrimary: Color,
    val textPrimaryInverse: Color,
    val textSecondary: Color,
    val textSecondaryInverse: Color,
    val textTertiary: Color,
    val textTertiaryInverse: Color,
    val scrimBackground: Color,
) {
    // The Material colour roles, read by the screens through AppTheme.colors.
    val primary: Color get() = materialColors.primary
    /**
     * Because these are getters rather than constructor properties, copy(materialColors = ...)
     * changes all of them at once, and they count toward equals only through materialColors.
     */
    val primaryVariant: Color get() = materialColors.primaryVariant
    val secondary: Color get() = materialColors.secondary
    val secondaryVariant: Color get() = materialColors.secondaryVariant
    val background: Color get() = materialColors.background
    val surface: Color get() = materialColors.surface
    val error: Color get() = materialColors.error
    val onPrimary: Color get() = materialColors.onPrimary
    val onSecondary: Color get() = materialColors.onSecondary
    val onBackground: Color get() = materialColors.onBackground
    val onSurface: Color get() = materialColors.onSurface
    val onError: Color get() = materialColors.onError

    companion object {
        /**
         * isDarkTheme is passed only to the two Material builders, and every other colour is
         * resolved from whatever theme the given context carries. A dark palette therefore gets
         * dark custom roles only if the context's theme is itself dark; otherwise the Material
         * roles and the custom roles can come from different themes.
         */
        fun create(context: Context, isDarkTheme: Boolean): AppColors {
            // The getters above, such as primary and onSurface, read from this object, so they
            // follow the mode chosen by isDarkTheme.
            val materialColors = context.materialColorsFromTheme(isDarkTheme)
            // Kept alongside the Material Colors so screens using either Material library read the
            // same requested mode.
            val material3ColorScheme = context.material3ColorSchemeFromTheme(isDarkTheme)

            // Each lookup turns one theme attribute into a Compose Color. None of them depends on
            // another, so their order does not affect the result.
            val iconTintPrimary = context.obtainThemeColorAsColor(ThemeColorResources.iconTintColorPrimary)
            val iconTintSub = context.obtainThemeColorAsColor(ThemeColorResources.iconTintColorSub)
            val iconTintSecondary = context.obtainThemeColorAsColor(ThemeColorResources.iconTintColorSecondary)
            val iconTintAccent = context.obtainThemeColorAsColor(ThemeColorResources.iconTintColorAccent)
            val layer0 = context.obtainThemeColorAsColor(ThemeColorResources.layer0)
            val layer1 = context.obtainThemeColorAsColor(ThemeColorResources.layer1)
            val layer2 = context.obtainThemeColorAsColor(ThemeColorResources.layer2)
            val layer3 = context.obtainThemeColorAsColor(ThemeColorResources.layer3)
            val layer4 = context.obtainThemeColorAsColor(ThemeColorResources.layer4)
            val layer5 = context.obtainThemeColorAsColor(ThemeColorResources.layer5)
            // Outline and accent read the Material and AppCompat attributes rather than ThemeColorResources,
            // so they change only when those attributes change.
            val outline = context.obtainThemeColorAsColor(MaterialR.attr.colorOutline)
            val accent = context.obtainThemeColorAsColor(AppCompatR.attr.colorAccent)
            // onAccent is a fixed white and does not follow the theme, so it stays the same in
            // light and dark mode whatever accent resolves to.
            val onAccent = Color.White
            // Like the layers, the border, disabled, neutral and inactive roles come from
            // ThemeColorResources entries resolved against the context's theme.
            val border = context.obtainThemeColorAsColor(ThemeColorResources.borderColor)
            val borderOnBackground =
                context.obtainThemeColorAsColor(ThemeColorResources.borderOnBackground)
            val borderOnSurface =
                context.obtainThemeColorAsColor(ThemeColorResources.borderOnSurface)
            val disabled = context.obtainThemeColorAsColor(ThemeColorResources.disabledColor)
            val neutral = context.obtainThemeColorAsColor(ThemeColorResources.neutralColor)
            val inactive = context.obtainThemeColorAsColor(ThemeColorResources.inactiveColor)
            val textPrimary = context.obtainThemeColorAsColor(ThemeColorResources.textColorPrimary)
            val textPrimaryInverse =
                context.obtainThemeColorAsColor(ThemeColorResources.textColorPrimaryInverse)
            val textSecondary =
                context.obtainThemeColorAsColor(ThemeColorResources.textColorSecondary)
            val textSecondaryInverse =
                context.obtainThemeColorAsColor(ThemeColorResources.textColorSecondaryInverse)
            val textTertiary =
                context.obtainThemeColorAsColor(ThemeColorResources.textColorTertiary)
            val textTertiaryInverse =
                context.obtainThemeColorAsColor(ThemeColorResources.textColorTertiaryInverse)

            // Arguments are passed by name, so their order here need not match the constructor's.
            // scrimBackground is the only colour resolved inline, and it is read from an app
            // attribute rather than from ThemeColorResources.
            return AppColors(
                materialColors = materialColors,
                material3ColorScheme = material3ColorScheme,
                iconTintPrimary = iconTintPrimary,
                iconTintSub = iconTintSub,
                iconTintSecondary = iconTintSecondary,
                iconTintAccent = iconTintAccent,
                layer0 = layer0,
                layer1 = layer1,
                layer2 = layer2,
                layer3 = layer3,
                layer4 = layer4,
                layer5 = layer5,
                outline = outline,
                accent = accent,
                onAccent = onAccent,
                border = border,
                borderOnBackground = borderOnBackground,
                borderOnSurface = borderOnSurface,
                disabled = disabled,
                neutral = neutral,
                inactive = inactive,
                textPrimary = textPrimary,
                textPrimaryInverse = textPrimaryInverse,
                textSecondary = textSecondary,
                textSecondaryInverse = textSecondaryInverse,
                textTertiary = textTertiary,
                textTertiaryInverse = textTertiaryInverse,
                scrimBackground = context.obtainThemeColorAsColor(AppAttrs.scrimBackground),
            )
        }
    }
}
