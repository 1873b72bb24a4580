/*
 * Wraps the AddNewCalendar composable as lazy-list item content, passing the click callback
 * through unchanged.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AddNewCalendarItem(
    private val onAddNewCalendarClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * The LazyItemScope receiver is accepted but never used.
     */
    @Composable
    override fun invoke(item: LazyItemScope) =
        AddNewCalendar(
            onAddNewCalendarClick = onAddNewCalendarClick,
        )
}
