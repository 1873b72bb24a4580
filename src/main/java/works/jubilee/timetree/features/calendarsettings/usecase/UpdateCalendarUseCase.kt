/*
 * Validates a new calendar name, resolves the cover image to keep, upload or clear, and saves the
 * stored calendar only when name or cover differs. The caller's settings come back with their
 * calendar replaced by the stored or saved version.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject

import works.jubilee.timetree.domain.calendar.CalendarImage
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import app.calendar2.CalendarRepository

class UpdateCalendarUseCase @Inject constructor(
    private val calendarRepository: CalendarRepository,
) {
    /**
     * Updates calendar
     */
    suspend operator fun invoke(
        settings: SingleCalendar,
        coverImageOption: CalendarImage? = null,
    ): SingleCalendar {

        // Name validation
        check(settings.name.isNotEmpty()) { "name is empty" }
        // check throws IllegalStateException, so an empty name or one of 21 or more characters
        // fails before any repository call.
        check(settings.name.length <= 20) { "name is too long" }

        val calendarId = settings.calendarId
        // Throws NullPointerException when no stored calendar exists for this id.
        val calendar = calendarRepository.loadDomainModelAsync(calendarId)!!
        // Decide the cover image URI according to the argument.
        val coverUrl = when (coverImageOption) {
            is CalendarImage.ImageFile -> {
                // The upload runs before the comparison below, and its returned uri becomes the
                // new cover.
                calendarRepository.uploadCoverImage(calendar.id, coverImageOption.file)
            }
            is CalendarImage.Remove -> null
            // No option keeps the current cover, and Remove clears it.
            null -> calendar.coverImageUri
        }

        // Example: same name and no option keep coverUrl equal to the current uri, so no save
        // happens and the loaded calendar is reused.
        val modified = if (calendar.name != settings.name || calendar.coverImageUri != coverUrl) {
            val savedCalendar = calendarRepository.saveDomainModel(
                calendar.copy(
                    name = settings.name,
                    coverImageUri = coverUrl,
                )
            )
            savedCalendar
        } else {
            calendar
        }
        return settings.copy(timetreeCalendar = modified.toTimeTreeCalendar())
    }
}
