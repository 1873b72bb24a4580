/*
 * Wraps the save call so that a settings snapshot and a cover image choice are captured now and
 * sent to the view model later.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import works.jubilee.timetree.domain.calendar.ImageSource
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar

internal class SaveSingleCalendarSettingsAction(
    private val viewModel: SingleCalendarSettingsViewModel,
    private val settings: SingleCalendar,
    private val coverImageOption: ImageSource,
) {
    /**
     * Returns whatever calendar the view model reports after saving.
     */
    suspend operator fun invoke(): SingleCalendar {
        return viewModel.saveSingleCalendarSettings(
            singleCalendar = settings,
            coverImageOption = coverImageOption
        )
    }
}
