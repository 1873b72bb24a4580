/*
 * Wraps the Material DropdownMenu in a fixed look: a dialog theme overlay, a 12dp rounded shape
 * and no elevation overlay. The caller's expanded state, dismiss callback, modifier, offset, popup
 * properties and content pass through unchanged, and by default the popup takes focus.
 */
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
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.MaterialThemeOverride
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * The caller owns the expanded flag; the menu shows only while it is true and asks to close
 * through onDismissRequest.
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
    ThemedWith(Styles.ThemeOverlay_New_Dialog) {
        // The menu surface takes the app's background color
        MaterialThemeOverride(
            surface = LocalAppColors.current.materialColors.background,
            shape = RoundedCornerShape(12.dp),
        ) {
            // Providing null here keeps the surface at the given background color, so in a dark
            // theme elevation does not tint the menu lighter.
            CompositionLocalProvider(LocalElevationOverlay provides null) {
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
