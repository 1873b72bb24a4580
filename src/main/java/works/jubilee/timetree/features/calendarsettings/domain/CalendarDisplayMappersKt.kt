/*
 * Converts three source models into CalendarDisplayInfo variants for calendar settings, copying
 * fields one-to-one with no shared state or call order; the local and TimeTree mappings read the
 * enabled flag from isDisplayedOnMergedCalendar.
 */
package works.jubilee.timetree.features.calendarsettings.domain

import app.calendar.importer.ImportableCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

fun ImportableCalendar.toLocalCalendar(): CalendarDisplayInfo.LocalCalendar {
    return CalendarDisplayInfo.LocalCalendar(
        id = id,
        name = name,
        isEnabled = isDisplayedOnMergedCalendar,
        accountDisplayName = accountDisplayName,
        color = color,
    )
}

/**
 * Unlike the other mappers, the enabled flag comes from the caller, and coverUrl becomes
 * coverImageUri.
 */
fun CyraNixDomainModel.toCyraNix(isEnabled: Boolean): CalendarDisplayInfo.CyraNix {
    return CalendarDisplayInfo.CyraNix(
        id = id,
        name = name,
        isEnabled = isEnabled,
        coverImageUri = coverUrl,
    )
}

/**
 * The notification flag is taken from pushAlert.
 */
fun CalendarDomainModel.toTimeTreeCalendar(): CalendarDisplayInfo.TimeTreeCalendar {
    return CalendarDisplayInfo.TimeTreeCalendar(
        id = id,
        name = name,
        isEnabled = isDisplayedOnMergedCalendar,
        coverImageUri = coverImageUri,
        isNotificationEnabled = pushAlert,
    )
}
