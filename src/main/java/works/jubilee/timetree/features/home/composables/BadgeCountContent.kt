package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import badge.BadgedBoxScope
import works.jubilee.timetree.app.composables.BadgeCount

/**
 * A content of the badge count.
 */
@Composable
private fun BadgedBoxScope.badgeCountContent(
    showBadge: Boolean,
    badgeCount: Int?,
) {
    // maxCount limits the shown count to 9.
    BadgeCount(showBadge = showBadge, badgeCount = badgeCount, maxCount = 9)
}
