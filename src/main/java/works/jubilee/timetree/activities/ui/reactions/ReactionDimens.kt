/*
 * Fixed reaction sizes: the emoji text size in sp and the minimum button width in dp.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ReactionDimens {
  val emojiSize: TextUnit = 14.sp
  val buttonMinWidth: Dp = 36.dp
}
