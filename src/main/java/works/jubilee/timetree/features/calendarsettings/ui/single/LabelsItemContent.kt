/*
 * Supplies the lazy-list item for label management, forwarding its single tap to the view callback
 * with the calendar id.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewCallback

internal class LabelsItemContent(
    private val viewCallback: SingleCalendarSettingsViewCallback?,
    private val calendarId: Long,
) {

    /**
     * A null viewCallback makes the tap do nothing.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        LabelManagementSection(onManageLabels = { viewCallback?.manageLabels(calendarId) })
    }
}
