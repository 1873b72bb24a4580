/*
 * Renders SectionContent with no arguments, supplying no data of its own.
 */
package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

@Composable
internal fun CalendarSectionPreview() {
    SectionContent()
}
