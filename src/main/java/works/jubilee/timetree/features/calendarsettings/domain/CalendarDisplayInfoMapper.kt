/*
 * Maps three domain models onto CalendarDisplayInfo variants for the settings screens. Importable
 * device calendars become LocalCalendar, CyraNix models become CyraNix, and TimeTree calendar
 * models become TimeTreeCalendar, renaming fields along the way (for example pushAlert becomes
 * isNotificationEnabled).
 */
package works.jubilee.timetree.features.calendarsettings.domain

import app.calendar.importing.ImportableCalendarDomainModel
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

fun ImportableCalendarDomainModel.toLocalCalendar() = CalendarDisplayInfo.LocalCalendar(
    id = id,
    name = name,
    isEnabled = isDisplayedOnMergedCalendar,
    accountDisplayName = accountDisplayName,
    color = color,
)

/**
 * The enabled state is not read from the model, so the caller must supply it.
 */
fun CyraNixDomainModel.toCyraNix(isEnabled: Boolean) = CalendarDisplayInfo.CyraNix(
    id = id,
    name = name,
    isEnabled = isEnabled,
    coverImageUri = coverUrl,
)

/**
 * A null mediaContentAttachLocation is shown as true, so a calendar with no stored value appears
 * with the option turned on.
 */
fun CalendarDomainModel.toTimeTreeCalendar() = CalendarDisplayInfo.TimeTreeCalendar(
    id = id,
    name = name,
    isEnabled = isDisplayedOnMergedCalendar,
    coverImageUri = coverImageUri,
    isNotificationEnabled = pushAlert,
    mediaContentAttachLocation = mediaContentAttachLocation ?: true,
)
