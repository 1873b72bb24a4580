/*
 * Shows BadgeCount inside the caller's Box, forwarding the show flag and optional count with a
 * fixed maxCount of 9.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import works.jubilee.timetree.app.composables.BadgeCount

/**
 * A content of the badge count.
 */
@Composable
internal fun BoxScope.badgeCountContent(
    showBadge: Boolean,
    badgeCount: Int?,
) {
    BadgeCount(visible = showBadge, count = badgeCount, maxCount = 9)
}
