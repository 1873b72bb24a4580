/*
 * Wraps a home tab's icon in a badge box using values fixed when the instance is built. Calling
 * the instance as a function composes it.
 */
package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.features.home.ui.TabIconContent
import android.net.Uri
import androidx.compose.material.BadgedBox
import androidx.compose.runtime.Composable
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeTab

internal class NavigationItemBadgeContent(
  private val showBadge: Boolean,
  private val badgeCount: Int?,
  private val tab: HomeTab,
  private val isSelected: Boolean,
  private val calendarType: CalendarViewType?,
  private val tabAnimationUri: Uri?
) {

  @Composable
  operator fun invoke() {
    // The badge slot gets showBadge and badgeCount. The content slot gets the tab, its selection
    // state, the calendar type and the animation Uri.
    BadgedBox(
        badge = { badgeCountContent(showBadge, badgeCount) },
        content = {
          tabIconContent(
              tab = tab,
              isSelected = isSelected,
              calendarType = calendarType,
              tabAnimationUri = tabAnimationUri
          )
        }
    )
  }
}
