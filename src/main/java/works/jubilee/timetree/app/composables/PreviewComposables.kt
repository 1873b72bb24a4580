/*
 * Lays out sample AttendeeProfileIconsRow calls stacked in one column, each fed a hand-built list
 * of NotificationPopupItem entries, so the row can be viewed at several item counts and settings.
 * The only entry point is the content lambda held by a private object. Nothing here takes input or
 * keeps state, and each row's look depends entirely on how AttendeeProfileIconsRow handles the
 * list and the optional arguments passed to it.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.DrawableIds
import F.Arrangement
import F.Column
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment

// Sample rows of AttendeeProfileIconsRow with different item counts, widths and sizes.
private object PreviewComposables {
    /**
     * The column is forced to exactly 100dp wide with 16dp of horizontal padding on each side, so
     * each row gets 100 - 2×16 = 68dp of content width. Rows are 8dp apart and start-aligned.
     * requiredWidth ignores incoming constraints, so the 100dp holds even if the parent offers
     * more or less.
     */
    internal val content: @Composable () -> Unit = {
        Column(
            Modifier
                .requiredWidth(100.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A single ResourceItem with every other argument left at its default, the minimal
            // one-item case.
            AttendeeProfileIconsRow(
                listOf(
                    NotificationPopupItem.ResourceItem(
                        1,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                ),
            )
            // Four ResourceItems at default spacing. Ids 3 and 4 share the name "Bob Lennon" but
            // differ in id and drawable, so names repeat within the list.
            AttendeeProfileIconsRow(
                listOf(
                    NotificationPopupItem.ResourceItem(
                        1,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        2,
                        "Ada Lovelace",
                        DrawableIds.user_avatar_2,
                    ),
                    NotificationPopupItem.ResourceItem(
                        3,
                        "Bob Lennon",
                        DrawableIds.user_avatar_3,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "Bob Lennon",
                        DrawableIds.user_avatar_1,
                    ),
                ),
            )
            // The same four items as the previous row, changing only spacing to 4dp so the two
            // rows can be compared directly.
            AttendeeProfileIconsRow(
                listOf(
                    NotificationPopupItem.ResourceItem(
                        1,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        2,
                        "Ada Lovelace",
                        DrawableIds.user_avatar_2,
                    ),
                    NotificationPopupItem.ResourceItem(
                        3,
                        "Bob Lennon",
                        DrawableIds.user_avatar_3,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "Bob Lennon",
                        DrawableIds.user_avatar_1,
                    ),
                ),
                spacing = 4.dp,
            )
            // One item with onItemClick set to null and width capped at 100dp by widthIn. The
            // column's 68dp content width is already narrower, so the cap does not constrain this
            // row.
            AttendeeProfileIconsRow(
                listOf(
                    NotificationPopupItem.ResourceItem(
                        1,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                ),
                Modifier.widthIn(max = 100.dp),
                onItemClick = null,
            )
            // Seven items, led by an ImageItem built from only an id and a name with no drawable
            // id, followed by ResourceItems. The last four repeat id 4 and "John Doe", so ids in
            // this list are not unique. The width cap and null click handler match the previous
            // row.
            AttendeeProfileIconsRow(
                listOf(
                    NotificationPopupItem.ImageItem(
                        1,
                        "John Doe",
                    ),
                    NotificationPopupItem.ResourceItem(
                        2,
                        "Ada Lovelace",
                        DrawableIds.user_avatar_2,
                    ),
                    NotificationPopupItem.ResourceItem(
                        3,
                        "Bob Lennon",
                        DrawableIds.user_avatar_3,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                ),
                Modifier.widthIn(max = 100.dp),
                onItemClick = null,
            )
            // The same seven items as the previous row, with avatarSize shrunk to 12dp and spacing
            // set to 4dp. It is the only row that changes both arguments.
            AttendeeProfileIconsRow(
                listOf(
                    NotificationPopupItem.ImageItem(
                        1,
                        "John Doe",
                    ),
                    NotificationPopupItem.ResourceItem(
                        2,
                        "Ada Lovelace",
                        DrawableIds.user_avatar_2,
                    ),
                    NotificationPopupItem.ResourceItem(
                        3,
                        "Bob Lennon",
                        DrawableIds.user_avatar_3,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                    NotificationPopupItem.ResourceItem(
                        4,
                        "John Doe",
                        DrawableIds.user_avatar_1,
                    ),
                ),
                Modifier.widthIn(max = 100.dp),
                avatarSize = 12.dp,
                spacing = 4.dp,
                onItemClick = null,
            )
        }
    }
}
