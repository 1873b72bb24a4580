package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.MaterialThemeOverride
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * A [DropdownMenu] styled with the app's dialog theme.
 *
 * @param expanded whether the dropdown menu is visible
 * @param onDismissRequest called when the menu requests to be dismissed
 * @param modifier a [androidx.compose.ui.Modifier] to apply to the [DropdownMenu]
 * @param offset the offset of the dropdown from its anchor
 * @param properties properties of the dropdown popup (focusable by default).
 * @param content a composable to fill the content of the dropdown.
 */
@Composable
fun Dropdown(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset.Zero,
    properties: PopupProperties = PopupProperties(focusable = true),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The dialog overlay wraps everything, so the AppTheme colors read below are resolved inside
    // it.
    ThemedWith(Styles.ThemeOverlay_New_Dialog) {
        // Overrides the Material theme for this menu only; DropdownMenu takes its shape from the
        // medium shape, giving 12 dp corners.
        MaterialThemeOverride(
            background = AppTheme.colors.background,
            mediumShape = RoundedCornerShape(12.dp),
        ) {
            // With a null overlay, elevated surfaces are not tinted in dark theme, so the menu
            // keeps its plain color.
            CompositionLocalProvider(
                // Disable the elevation overlay
                LocalElevationOverlay provides null
            ) {
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = onDismissRequest,
                    modifier = modifier,
                    offset = offset,
                    properties = properties,
                    content = content,
                )
            }
        }
    }
}
