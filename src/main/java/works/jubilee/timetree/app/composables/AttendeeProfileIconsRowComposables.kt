/*
 * Provides sample content for AttendeeProfileIconsRow as a composable lambda. A Column stacks two
 * rows 8 dp apart, aligned to the start edge. The first row gets three resource-backed items. The
 * second mixes an image item with resource items, which gives the row a longer list to render.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

/**
 * Kept internal, so the samples are visible only within this module; callers run the lambda from a
 * composable context.
 */
internal object AttendeeProfileIconsRowComposables {
    /**
     * Stored as a value rather than a function, so it can be passed wherever composable content is
     * expected, the way BadgeCountComposables hands its samples to Surface.
     */
    val attendeeProfileIconsRowSamples: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each item here is a ResourceNotificationPopupItem with a distinct id from 1 to 3 and
            // its own drawable from DrawableIds.
            AttendeeProfileIconsRow(
                icons = listOf(
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 1,
                        description = "John Doe",
                        resIds = DrawableIds.user_avatar_1
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 2,
                        description = "Ada Lovelace",
                        resIds = DrawableIds.user_avatar_2
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 3,
                        description = "Bob Lennon",
                        resIds = DrawableIds.user_avatar_3
                    )
                )
            )

            // Seven items in total. Item 1 is an ImageNotificationPopupItem given no resIds, and
            // the last four repeat id 4 with the same description and drawable, so the row
            // receives entries that share an id.
            AttendeeProfileIconsRow(
                icons = listOf(
                    NotificationPopupItem.ImageNotificationPopupItem(
                        id = 1,
                        description = "John Doe"
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 2,
                        description = "Ada Lovelace",
                        resIds = DrawableIds.user_avatar_2
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 3,
                        description = "Bob Lennon",
                        resIds = DrawableIds.user_avatar_3
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 4,
                        description = "John Doe",
                        resIds = DrawableIds.user_avatar_1
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 4,
                        description = "John Doe",
                        resIds = DrawableIds.user_avatar_1
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 4,
                        description = "John Doe",
                        resIds = DrawableIds.user_avatar_1
                    ),
                    NotificationPopupItem.ResourceNotificationPopupItem(
                        id = 4,
                        description = "John Doe",
                        resIds = DrawableIds.user_avatar_1
                    )
                )
            )
        }
    }
}
