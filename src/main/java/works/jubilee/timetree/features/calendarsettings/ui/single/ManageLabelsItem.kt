/*
 * Adapts the label management section into a lazy list item, forwarding its tap to the optional
 * settings callback together with the calendar id given at construction.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal class ManageLabelsItem(
    private val viewCallback: SingleCalendarSettingsActions?,
    private val calendarId: Long
) {
    @Composable
    fun LazyItemScope.invoke() {
        LabelManagementSection(
            onManageLabels = { manageLabels() }
        )
    }

    /**
     * The tap is ignored when the callback is null.
     */
    private fun manageLabels() {
        viewCallback?.manageLabels(calendarId)
    }
}
