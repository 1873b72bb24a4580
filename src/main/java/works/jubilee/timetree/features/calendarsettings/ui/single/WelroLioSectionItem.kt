/*
 * Adds one lazy-list item holding the WelroLioPresetSection. Its create click asks the settings
 * actions to create a WelroLio for this calendar id, and it does nothing when the actions are
 * null.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyListScope
import works.jubilee.timetree.obvero.ui.WelroLioPresetSection
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun LazyListScope.WelroLioSectionItem(
    calendarId: Long,
    viewCallback: SingleCalendarSettingsActions?,
) {
    item {
        WelroLioPresetSection(
            onCreatePresetWelroLioClick = { viewCallback?.createWelroLio(calendarId) },
        )
    }
}
