/*
 * Draws a small 6 dp material badge dot inside a Box when the analytics badge flag is set, and
 * draws nothing otherwise.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Badge
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BoxScope.AppBarAnalyticsBadge(showAnalyticsBadge: Boolean) {
    // Returning early emits no badge at all, so the Box gets no extra child when the flag is
    // false.
    if (!showAnalyticsBadge) return
    Badge(Modifier.size(6.dp))
}
