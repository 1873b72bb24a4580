/*
 * Chains stable sorts, so the last sort applied is the primary key.
 */
package works.jubilee.timetree.ui.debug

import works.jubilee.timetree.sylara.CalendarEvent

/**
 * Largest durationDays comes first; ties go to the later endDay, then to the earlier startDay.
 */
internal fun List<CalendarEvent.MultiDayEvent>.sortDayEvents(): List<CalendarEvent.MultiDayEvent> = this
    .sortedBy { it.startDay }
    .sortedByDescending { it.endDay }
    .sortedByDescending { it.durationDays }

/**
 * Longest duration comes first; ties go to the earlier startAtTime, then to the earlier startDay.
 */
internal fun List<CalendarEvent.TimedEvent>.sortTimedEvents(): List<CalendarEvent.TimedEvent> = this
    .sortedBy { it.startDay }
    .sortedBy { it.startAtTime }
    .sortedByDescending { it.duration }
