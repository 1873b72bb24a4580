/*
 * Shared size constants for reaction emoji text and button width.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ReactionDefaults {
    val emojiSize = 14.sp
    val buttonMinWidth = 36.dp
}
