/*
 * Renders SectionContent with no arguments, the same call that CalendarSectionPreview makes.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

@Composable
internal fun LocalCalendarsPreview() {
    SectionContent()
}
