/*
 * Shows as many profile icons from the list as fit in one row of the available width and drops the
 * rest. The fit is worked out from the scope's maxWidth using the same icon size and spacing the
 * Row then lays out, so the icons drawn match the estimate.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.app.composables.ProfileIcon
import kotlin.math.floor

@Composable
internal fun ButtonWithIconListContent(
    boxWithConstraintsScope: BoxWithConstraintsScope,
    profileIcons: List<NotificationPopupItem>,
    horizontalSpacer: Float,
    iconSize: Float,
) {
    val numberOfVisibleIcons = with(boxWithConstraintsScope) {
        // Each icon is counted together with its following spacer. For example, with maxWidth 120,
        // iconSize 24 and spacer 8, 120/32 floors to 3 and leaves 24dp, so a fourth icon fits
        // (4×24 + 3×8 = 120).
        val numberOfIcons = floor(maxWidth / (iconSize + horizontalSpacer).dp).toInt()
        // One more icon fits if the remaining width still holds a whole icon without a trailing spacer
        val icons = profileIcons.take(
            numberOfIcons + if (
                maxWidth.minus((horizontalSpacer + iconSize).dp.times(numberOfIcons))
                >= iconSize.dp
            ) 1 else 0
        )
        icons
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clipToBounds(),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacer.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        numberOfVisibleIcons.forEach {
            ProfileIcon(size = iconSize.dp, profileIconData = it)
        }
    }
}
