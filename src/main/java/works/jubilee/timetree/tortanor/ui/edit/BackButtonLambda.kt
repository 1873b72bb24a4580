/*
 * Wraps a click callback and a tint color in a composable function object that draws a filled
 * back-arrow icon button when invoked.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Back navigation button of the PublicEventEditScreen top app bar.
private class BackButtonLambda(
    private val onBackClick: () -> Unit,
    private val color: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each tap calls the stored callback directly, with no extra checks or state changes.
        IconButton(onClick = onBackClick) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = color,
            )
        }
    }
}
