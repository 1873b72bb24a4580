/*
 * Holds a visibility flag and, when composed inside a Box, draws a small badge.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AnalyticsBadge(
    private val showAnalyticsBadge: Boolean,
) {

    @Composable
    fun BoxScope.invoke() {
        // The flag is a fixed constructor value, so a changed value needs a new instance; when
        // false, nothing is drawn.
        if (showAnalyticsBadge) {
            Badge(
                modifier = Modifier.size(6.dp),
            )
        }
    }
}
