package app.theme3

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.res.ThemeColorResources
import app.theme.material3ColorSchemeFromTheme
import app.theme.materialColorsFromTheme
import app.theme.obtainThemeColorAsColor
import kotlin.enums.EnumEntriesList
import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import zh.c_2

/**
 * Built only through create inside this module, because the constructor is internal; every color
 * here comes from one context's theme at that moment.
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
) {
    companion object {
        /**
         * Only the two scheme builders receive isDarkTheme; every other color is read from the
         * context's theme attributes, so the context's theme must match the flag or the two sets
         * will disagree.
         */
        fun create(context: Context, isDarkTheme: Boolean): AppColors {
            val materialColors = materialColorsFromTheme(context, isDarkTheme)
            val material3ColorScheme = material3ColorSchemeFromTheme(context, isDarkTheme)

            val iconTintPrimary = obtainThemeColorAsColor(
                context,
                ThemeColorResources.iconTintColorPrimary
            )
            val iconTintSub = obtainThemeColorAsColor(context, ThemeColorResources.iconTintColorSub)
            val iconTintSecondary = obtainThemeColorAsColor(
                context,
                ThemeColorResources.iconTintColorSecondary
            )
            val iconTintAccent = obtainThemeColorAsColor(
                context,
                ThemeColorResources.iconTintColorAccent
            )
            val layer0 = obtainThemeColorAsColor(context, ThemeColorResources.layer0)
            val layer1 = obtainThemeColorAsColor(context, ThemeColorResources.layer1)
            val layer2 = obtainThemeColorAsColor(context, ThemeColorResources.layer2)
            val layer3 = obtainThemeColorAsColor(context, ThemeColorResources.layer3)
            val layer4 = obtainThemeColorAsColor(context, ThemeColorResources.layer4)
            val layer5 = obtainThemeColorAsColor(context, ThemeColorResources.layer5)
            // Outline and accent read attributes from c_2 and EnumEntriesList rather than ThemeColorResources,
            // so they change only when those attributes change.
            val outline = obtainThemeColorAsColor(context, c_2.colorOutline)
            val accent = obtainThemeColorAsColor(context, EnumEntriesList.colorAccent)
            // Fixed white in both light and dark themes, unlike every other color here, so an
            // accent must stay dark enough for white content.
            val onAccent = Color.White
            val border = obtainThemeColorAsColor(context, ThemeColorResources.borderColor)
            val borderOnBackground =
                obtainThemeColorAsColor(context, ThemeColorResources.borderOnBackground)
            val borderOnSurface =
                obtainThemeColorAsColor(context, ThemeColorResources.borderOnSurface)
            val disabled = obtainThemeColorAsColor(context, ThemeColorResources.disabledColor)
            val neutral = obtainThemeColorAsColor(context, ThemeColorResources.neutralColor)
            val inactive = obtainThemeColorAsColor(context, ThemeColorResources.inactiveColor)
            val textPrimary = obtainThemeColorAsColor(context, ThemeColorResources.textColorPrimary)
            val textPrimaryInverse =
                obtainThemeColorAsColor(context, ThemeColorResources.textColorPrimaryInverse)
            val textSecondary =
                obtainThemeColorAsColor(context, ThemeColorResources.textColorSecondary)
            val textSecondaryInverse =
                obtainThemeColorAsColor(context, ThemeColorResources.textColorSecondaryInverse)
            val textTertiary =
                obtainThemeColorAsColor(context, ThemeColorResources.textColorTertiary)
            val textTertiaryInverse =
                obtainThemeColorAsColor(context, ThemeColorResources.textColorTertiaryInverse)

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
                textTertiaryInverse = textTertiaryInverse
            )
        }
    }
}
