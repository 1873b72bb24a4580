package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.Dp
import kotlin.math.floor
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.ProfileIconSource

/**
 * A content layout that places as many [ProfileIcon]s as possible within the
 * max width of [BoxWithConstraintsScope].
 *
 * @param iconSize Size of an icon in the list item.
 * @param horizontalSpacer Size of a space between icons.
 * @param profileIcons List of icon info as [ProfileIconSource].
 * @see ProfileIcon
 */
@Composable
internal fun BoxWithConstraintsScope.ProfileIconRow(
    iconSize: Dp,
    horizontalSpacer: Dp,
    profileIcons: List<ProfileIconSource?>,
) {
    // Dp divided by Dp gives a Float count of icon-plus-spacer slots. With maxWidth 120dp, icon
    // 24dp and spacer 8dp, 120 / 32 = 3.75, which floors to 3.
    val maxIcons = floor(maxWidth / (iconSize + horizontalSpacer)).toInt()
    // One more icon fits when the remaining width still holds an icon without a trailing spacer.
    val canPlaceLast = (maxWidth - (horizontalSpacer + iconSize) * maxIcons) >= iconSize
    // take() never exceeds the list size, so a short list shows every entry. Null sources still
    // use a slot.
    val displayedIcons = profileIcons.take(
        if (canPlaceLast) maxIcons + 1 else maxIcons,
    )

    // clipToBounds cuts off any icon that overflows the row instead of letting it draw outside.
    Row(
        modifier = Modifier.fillMaxWidth().clipToBounds(),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacer),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (icon in displayedIcons) {
            ProfileIcon(
                size = iconSize,
                source = icon,
            )
        }
    }
}
