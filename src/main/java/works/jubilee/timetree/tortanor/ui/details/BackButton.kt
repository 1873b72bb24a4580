/*
 * Shows a back-arrow icon inside a clickable icon button that forwards each click to the callback
 * given at construction.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BackButton(
    private val onBackClick: () -> Unit,
    private val color: Color,
) {

    @Composable
    operator fun invoke() {

        // IconButton supplies the touch target and click handling; the Icon inside only draws the
        // arrow in the given tint.
        IconButton(onClick = onBackClick) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = color
            )
        }
    }
}
