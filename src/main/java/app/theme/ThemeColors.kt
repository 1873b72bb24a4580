/*
 * Turns the theme attributes of a Context into Compose color sets for both Material3 (ColorScheme)
 * and Material (Colors). Every color goes through obtainThemeColorAsColor, which resolves an
 * attribute with obtainThemeColor and wraps the resulting ARGB int in a Compose Color. Attributes
 * come from the AppCompat, Material components and platform R classes.
 */
package app.theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import designsystem.obtainThemeColor
import androidx.appcompat.R as AppCompatR
import com.google.android.material.R as MaterialR

/**
 * Tema özniteliklerinden Material3 renk şemasını oluşturur.
 */
fun Context.material3ColorSchemeFromTheme(isDarkTheme: Boolean): androidx.compose.material3.ColorScheme {
    // Both branches pass the same attribute mapping. isDarkTheme only picks the factory, so roles
    // not listed here, such as tertiary or outline, take that factory's dark or light defaults.
    return if (isDarkTheme) {
        // primaryContainer and secondaryContainer reuse colorSurface, so containers take the
        // surface color and not a separate container color.
        androidx.compose.material3.darkColorScheme(
            primary = obtainThemeColorAsColor(AppCompatR.attr.colorPrimary),
            onPrimary = obtainThemeColorAsColor(MaterialR.attr.colorOnPrimary),
            primaryContainer = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
            secondary = obtainThemeColorAsColor(MaterialR.attr.colorSecondary),
            onSecondary = obtainThemeColorAsColor(MaterialR.attr.colorOnSecondary),
            secondaryContainer = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
            background = obtainThemeColorAsColor(android.R.attr.colorBackground),
            onBackground = obtainThemeColorAsColor(MaterialR.attr.colorOnBackground),
            surface = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
            onSurface = obtainThemeColorAsColor(MaterialR.attr.colorOnSurface),
            error = obtainThemeColorAsColor(AppCompatR.attr.colorError),
            onError = obtainThemeColorAsColor(MaterialR.attr.colorOnError)
        )
    } else {
        androidx.compose.material3.lightColorScheme(
            primary = obtainThemeColorAsColor(AppCompatR.attr.colorPrimary),
            onPrimary = obtainThemeColorAsColor(MaterialR.attr.colorOnPrimary),
            primaryContainer = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
            secondary = obtainThemeColorAsColor(MaterialR.attr.colorSecondary),
            onSecondary = obtainThemeColorAsColor(MaterialR.attr.colorOnSecondary),
            secondaryContainer = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
            background = obtainThemeColorAsColor(android.R.attr.colorBackground),
            onBackground = obtainThemeColorAsColor(MaterialR.attr.colorOnBackground),
            surface = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
            onSurface = obtainThemeColorAsColor(MaterialR.attr.colorOnSurface),
            error = obtainThemeColorAsColor(AppCompatR.attr.colorError),
            onError = obtainThemeColorAsColor(MaterialR.attr.colorOnError)
        )
    }
}

/**
 * Builds Material (not Material3) Colors. Here primaryVariant and secondaryVariant are read from
 * their own Material attributes.
 */
fun Context.materialColorsFromTheme(isDarkTheme: Boolean): Colors {
    // Every color is read from the context's theme whatever isDarkTheme says; the flag only sets
    // isLight. A value that disagrees with the theme yields dark colors flagged as light, or the
    // reverse.
    return Colors(
        primary = obtainThemeColorAsColor(AppCompatR.attr.colorPrimary),
        primaryVariant = obtainThemeColorAsColor(MaterialR.attr.colorPrimaryVariant),
        secondary = obtainThemeColorAsColor(MaterialR.attr.colorSecondary),
        secondaryVariant = obtainThemeColorAsColor(MaterialR.attr.colorSecondaryVariant),
        background = obtainThemeColorAsColor(android.R.attr.colorBackground),
        surface = obtainThemeColorAsColor(MaterialR.attr.colorSurface),
        error = obtainThemeColorAsColor(AppCompatR.attr.colorError),
        onPrimary = obtainThemeColorAsColor(MaterialR.attr.colorOnPrimary),
        onSecondary = obtainThemeColorAsColor(MaterialR.attr.colorOnSecondary),
        onBackground = obtainThemeColorAsColor(MaterialR.attr.colorOnBackground),
        onSurface = obtainThemeColorAsColor(MaterialR.attr.colorOnSurface),
        onError = obtainThemeColorAsColor(MaterialR.attr.colorOnError),
        isLight = !isDarkTheme
    )
}

/**
 * Resolves the attribute against the context's current theme, so a resolved 0xFF6200EE becomes
 * Color(0xFF6200EE), with alpha in the top byte.
 */
fun Context.obtainThemeColorAsColor(@AttrRes themeAttrRes: Int): Color {
    return Color(obtainThemeColor(themeAttrRes, theme))
}

/**
 * Resolves against the given style resource instead of the context's current theme, so another
 * theme's colors can be read through the same context.
 */
fun Context.obtainThemeColorAsColor(@AttrRes themeAttrRes: Int, @StyleRes themeRes: Int): Color {
    return Color(obtainThemeColor(themeAttrRes, themeRes = themeRes))
}
