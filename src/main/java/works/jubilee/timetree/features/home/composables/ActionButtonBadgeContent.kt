/*
 * Draws a count badge inside a box scope and moves it left in proportion to the number of digits
 * in the count and down by 3dp. The unread flag and the count pass to BadgeCount unchanged.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.BadgeCount

internal class ActionButtonBadgeContent(
    private val badgeCount: Int,
    private val showBadge: Boolean,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(
        boxScope: BoxScope,
    ) {
        // A count of zero or below gives length 0 and so no horizontal shift. A count of 128 gives
        // 3 digits and an x offset of -12dp.
        var length = if (badgeCount > 0) {
            badgeCount.toString().length
        } else {
            0
        }
        BadgeCount(
            // Shift the badge left by the width of its digits
            modifier = Modifier.offset(
                x = (length * 4).dp * -1,
                y = 3.dp,
            ),
            isUnread = showBadge,
            badgeCount = badgeCount,
        )
    }
}
