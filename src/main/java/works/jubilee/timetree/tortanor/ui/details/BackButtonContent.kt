/*
 * Wraps the tinted back arrow in a clickable icon button that calls the given back callback on
 * each tap.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun BackButtonContent(
    onBackClick: () -> Unit,
    color: Color
) {
    IconButton(onClick = onBackClick) {
        BackArrowIconContent(color = color)
    }
}
