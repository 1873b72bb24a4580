/*
 * Builds a composable tab icon from two resource choosers. The selection state decides which
 * chooser runs, the active flag is passed to that chooser, and BottomMenuIcon draws the id it
 * returns.
 */
package works.jubilee.timetree.features.home.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import works.jubilee.timetree.data.state.CalendarViewType

internal fun TabIconContent(
    selectedIconResId: (Boolean) -> Int,
    unselectedIconResId: (Boolean) -> Int,
): @Composable (Boolean, Boolean, CalendarViewType, Uri?) -> Unit = { isSelected: Boolean, isActive: Boolean, calendarType: CalendarViewType, profileImageUrl: Uri? ->
        val resId: Int = if (isSelected) {
            selectedIconResId(isActive)
        } else {
            unselectedIconResId(isActive)
        }
        BottomMenuIcon(iconResource = resId)
}
