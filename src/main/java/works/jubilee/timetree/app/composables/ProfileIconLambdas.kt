/*
 * Holds one composable lambda that stacks sample profile icons in a start-aligned column with 8 dp
 * gaps. The samples cover image items with and without a name, and items carrying the New, Error
 * and Birthday badges.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

internal object ProfileIconLambdas {
    internal val `lambda$438990620`: @Composable () -> Unit = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Every item reuses id 1, so the samples differ only by name, image source and
                    // badge.
                    ProfileIcon(profileIconData = NotificationPopupItem.ImageItem(1L, "名前"))
                    // Same image item with an empty name, showing how ProfileIcon renders a blank
                    // name.
                    ProfileIcon(profileIconData = NotificationPopupItem.ImageItem(1L, ""))
                    // Badges
                    ProfileIcon(profileIconData = NotificationPopupItem.ResourceItem(1L, "名前", DrawableIds.user_avatar_1, showBadge = NotificationPopupItem.PopupBadge.New))
                    ProfileIcon(profileIconData = NotificationPopupItem.ResourceItem(1L, "名前", DrawableIds.user_avatar_2, showBadge = NotificationPopupItem.PopupBadge.Error))
                    // Badges apply to image items as well as resource items.
                    ProfileIcon(profileIconData = NotificationPopupItem.ImageItem(1L, "John Doe", showBadge = NotificationPopupItem.PopupBadge.Birthday))
                }
            }
}
