/*
 * Installs the app's colors and typography for a Compose subtree, and lays out a two-column grid
 * that shows theme attribute names beside the values resolved from the current context. The grid
 * reads its own text styles from AppTheme while it runs.
 */
package app.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Shapes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme3.AppColors
import app.theme3.LocalAppColors
import com.cheonjaeung.compose.grid.SimpleGridCells
import com.cheonjaeung.compose.grid.VerticalGrid
import designsystem.attributeRef
import com.google.android.material.R.attr as MaterialAttrs
import works.jubilee.timetree.R.attr as ThemeAttrs

/**
 * Content reads the given colors through LocalAppColors and the given typography through
 * LocalAppTextStyles, everywhere inside this call.
 */
@Composable
fun TimeTreeTheme(
    colors: AppColors = AppTheme.colors,
    typography: AppTextStyles = AppTheme.typography,
    shapes: Shapes = AppTheme.shapes,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppTextStyles provides typography,
        content = content,
    )
}

@Composable
fun TimeTreeTheme_PreviewProperties() {
    // Each label maps to a theme attribute id taken from the platform, Material or app attribute
    // sets. mapOf keeps insertion order, so rows appear in this order.
    val map = mapOf(
        "theme" to android.R.attr.theme,
        "layer0" to ThemeAttrs.layer0,
        "layer1" to ThemeAttrs.layer1,
        "layer2" to ThemeAttrs.layer2,
        "layer3" to ThemeAttrs.layer3,
        "layer4" to ThemeAttrs.layer4,
        "layer5" to ThemeAttrs.layer5,
        "background" to android.R.attr.colorBackground,
        "surface" to MaterialAttrs.colorSurface,
        "borderColor" to ThemeAttrs.borderColor,
        "primary" to MaterialAttrs.colorPrimary,
        "secondary" to MaterialAttrs.colorSecondary,
        "borderOnBackground" to ThemeAttrs.borderOnBackground,
        "borderOnSurface" to ThemeAttrs.borderOnSurface,
        "onSurface" to MaterialAttrs.colorOnSurface,
        "onPrimary" to MaterialAttrs.colorOnPrimary,
        "onSecondary" to MaterialAttrs.colorOnSecondary,
        "textPrimary" to android.R.attr.textColorPrimary,
        "textSecondary" to android.R.attr.textColorSecondary,
    )
    // Attributes are resolved against this context, so values follow whatever theme wraps the
    // composable.
    val context = LocalContext.current
    // Two-column grid: attribute name next to its resolved value
    val columns = SimpleGridCells.Fixed(2)
    // With two fixed columns, items fill row by row, so each name Text and the value Text that
    // follows it share one row.
    VerticalGrid(
        columns = columns,
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center,
        content = {
            map.mapValues {
                // The result can be null, which the value Text below handles.
                context.attributeRef(it.value)
            }.forEach { (name, value) ->
                Text(
                    text = name,
                    modifier = Modifier.padding(4.dp),
                    style = AppTheme.typography.overline,
                )
                // A null resolution is shown as "Undefined" rather than left blank, so the row
                // keeps two cells.
                Text(
                    text = value ?: "Undefined",
                    modifier = Modifier.padding(4.dp),
                    style = AppTheme.typography.caption,
                )
            }
        },
    )
}
