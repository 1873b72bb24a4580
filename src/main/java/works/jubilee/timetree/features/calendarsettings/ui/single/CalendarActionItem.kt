/*
 * Adapts the calendar action section into a lazy list item whose search tap is forwarded to the
 * optional settings callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.composables.single.CalendarActionSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal class CalendarActionItem(
    private val viewCallback: SingleCalendarSettingsActions?
) {
    @Composable
    fun LazyItemScope.invoke() {
        CalendarActionSection(
            onOpenSearch = { openSearch() }
        )
    }

    /**
     * With a null callback the tap is ignored rather than failing.
     */
    private fun openSearch() {
        viewCallback?.openSearch()
    }
}
