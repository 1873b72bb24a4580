/*
 * Renders ProfileIcon for five sample items stacked in one column, so the icon variants can be
 * checked in the IDE preview. The samples mix ImageNotificationPopupItem and
 * ResourceNotificationPopupItem, with a name, an empty name, and the New, Error and Birthday
 * badges.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

@Composable
@Preview
private fun ProfileIconPreview() {
    // Items are spaced 8dp apart and start-aligned so each icon variant stays visible on its own.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ProfileIcon(
            item = ImageNotificationPopupItem(
                id = 1,
                name = "名前",
            ),
        )
        // An empty name covers the case with no display name; every sample reuses id 1.
        ProfileIcon(
            item = ImageNotificationPopupItem(
                id = 1,
                name = "",
            ),
        )
        // Resource items also pass a bundled drawable from DrawableIds as imageResource.
        ProfileIcon(
            item = ResourceNotificationPopupItem(
                id = 1,
                name = "名前",
                imageResource = DrawableIds.user_avatar_1,
                badgeType = NotificationBadgeType.New
            ),
        )
        ProfileIcon(
            item = ResourceNotificationPopupItem(
                id = 1,
                name = "名前",
                imageResource = DrawableIds.user_avatar_2,
                badgeType = NotificationBadgeType.Error,
            ),
        )
        // A Latin-script name with the Birthday badge, shown next to the Japanese names above.
        ProfileIcon(
            item = ImageNotificationPopupItem(
                id = 1,
                name = "John Doe",
                badgeType = NotificationBadgeType.Birthday,
            ),
        )
    }
}
