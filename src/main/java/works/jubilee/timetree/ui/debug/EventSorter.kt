/*
 * Chained stable sorts make the last key primary: longest first, then later end day or earlier
 * start time, then earlier start day.
 */
package works.jubilee.timetree.ui.debug

import works.jubilee.timetree.sylara.SylaRaEvent

fun List<SylaRaEvent.DayEvent>.sortDaySpans() = this
    .sortedBy { it.startDay }
    .sortedByDescending { it.endDay }
    .sortedByDescending { it.durationDays }

fun List<SylaRaEvent.TimeEvent>.sortTimedEvents() = this
    .sortedBy { it.startDay }
    .sortedBy { it.startAtTime }
    .sortedByDescending { it.duration }
