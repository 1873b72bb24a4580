/*
 * Draws a back-arrow icon button in a toolbar row and calls onBackClick when it is tapped. The
 * toolbar parameter is not used.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

internal class ToolbarBackButtonContent(
    private val onBackClick: () -> Unit,
) {

    @Composable
    operator fun invoke(toolbar: RowScope) {
        IconButton(
            onClick = onBackClick,
        ) {
            // The auto-mirrored arrow flips for right-to-left layouts. A null contentDescription
            // gives the icon no label of its own.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }
    }
}
