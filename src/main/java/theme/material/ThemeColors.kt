/*
 * Builds palette objects for UI code from colors resolved on an Android theme. Both builders read
 * their roles through obtainThemeColorAsColor, which turns the int color from obtainThemeColor
 * into a Compose Color. Colors are read from the context's theme at call time, so the result
 * follows whatever theme that context currently has. The two builders differ in which roles they
 * fill: one gives container roles and the other gives variant roles plus a light flag.
 */
package theme.material

import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.util.ThemeColors
import colorscheme.ThemeColorScheme
import colorscheme.darkColorScheme
import colorscheme.lightColorScheme
import designsystem.obtainThemeColor
import baseattrs.BaseAttrs
import com.google.android.material.color.MaterialColors
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

fun Context.material3ColorSchemeFromTheme(isDarkTheme: Boolean): ThemeColorScheme {
    // Both branches pass the same attributes, so isDarkTheme only chooses between darkColorScheme
    // and lightColorScheme. Which colors come back depends on the context's theme, not on this
    // flag.
    return if (isDarkTheme) {
        // primaryContainer and secondaryContainer both take colorSurface instead of a separate
        // container attribute, so changing colorSurface in the theme changes all three roles.
        darkColorScheme(
            primary = obtainThemeColorAsColor(BaseAttrs.colorPrimary),
            onPrimary = obtainThemeColorAsColor(ThemeColors.colorOnPrimary),
            primaryContainer = obtainThemeColorAsColor(ThemeColors.colorSurface),
            secondary = obtainThemeColorAsColor(ThemeColors.colorSecondary),
            onSecondary = obtainThemeColorAsColor(ThemeColors.colorOnSecondary),
            secondaryContainer = obtainThemeColorAsColor(ThemeColors.colorSurface),
            background = obtainThemeColorAsColor(android.R.attr.colorBackground),
            onBackground = obtainThemeColorAsColor(ThemeColors.colorOnBackground),
            surface = obtainThemeColorAsColor(ThemeColors.colorSurface),
            onSurface = obtainThemeColorAsColor(ThemeColors.colorOnSurface),
            error = obtainThemeColorAsColor(BaseAttrs.colorError),
            onError = obtainThemeColorAsColor(ThemeColors.colorOnError),
        )
    } else {
        lightColorScheme(
            primary = obtainThemeColorAsColor(BaseAttrs.colorPrimary),
            onPrimary = obtainThemeColorAsColor(ThemeColors.colorOnPrimary),
            primaryContainer = obtainThemeColorAsColor(ThemeColors.colorSurface),
            secondary = obtainThemeColorAsColor(ThemeColors.colorSecondary),
            onSecondary = obtainThemeColorAsColor(ThemeColors.colorOnSecondary),
            secondaryContainer = obtainThemeColorAsColor(ThemeColors.colorSurface),
            background = obtainThemeColorAsColor(android.R.attr.colorBackground),
            onBackground = obtainThemeColorAsColor(ThemeColors.colorOnBackground),
            surface = obtainThemeColorAsColor(ThemeColors.colorSurface),
            onSurface = obtainThemeColorAsColor(ThemeColors.colorOnSurface),
            error = obtainThemeColorAsColor(BaseAttrs.colorError),
            onError = obtainThemeColorAsColor(ThemeColors.colorOnError),
        )
    }
}

/**
 * isDarkTheme changes no color lookup here, it only sets isLight to its inverse. For example,
 * false gives isLight = true with the same colors. Unlike the scheme builder, this palette reads
 * colorPrimaryVariant and colorSecondaryVariant and has no container roles.
 */
fun Context.materialColorsFromTheme(isDarkTheme: Boolean) = MaterialColors(
    primary = obtainThemeColorAsColor(BaseAttrs.colorPrimary),
    primaryVariant = obtainThemeColorAsColor(ThemeColors.colorPrimaryVariant),
    secondary = obtainThemeColorAsColor(ThemeColors.colorSecondary),
    secondaryVariant = obtainThemeColorAsColor(ThemeColors.colorSecondaryVariant),
    background = obtainThemeColorAsColor(android.R.attr.colorBackground),
    surface = obtainThemeColorAsColor(ThemeColors.colorSurface),
    error = obtainThemeColorAsColor(BaseAttrs.colorError),
    onPrimary = obtainThemeColorAsColor(ThemeColors.colorOnPrimary),
    onSecondary = obtainThemeColorAsColor(ThemeColors.colorOnSecondary),
    onBackground = obtainThemeColorAsColor(ThemeColors.colorOnBackground),
    onSurface = obtainThemeColorAsColor(ThemeColors.colorOnSurface),
    onError = obtainThemeColorAsColor(ThemeColors.colorOnError),
    isLight = isDarkTheme.not()
)

/**
 * The attribute is resolved against this context's own theme object, so the same attribute can
 * give different colors when called on differently themed contexts.
 */
fun Context.obtainThemeColorAsColor(
    @AttrRes themeAttrRes: Int
): Color = Color(color = obtainThemeColor(themeAttrRes, theme))

/**
 * An explicit style resource is passed to obtainThemeColor instead of the context's theme object,
 * so the color can come from a theme other than the one applied to this context.
 */
fun Context.obtainThemeColorAsColor(
    @AttrRes themeAttrRes: Int,
    @StyleRes themeRes: Int
): Color = Color(color = obtainThemeColor(themeAttrRes, themeRes = themeRes))
