/*
 * Holds the fixed set of days offered as the week's first day, Monday and Sunday.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import model.DayOfWeek

object FirstDayOfWeekSet {
    val firstDayOfWeeks: Set<DayOfWeek> = setOf(DayOfWeek.MONDAY, DayOfWeek.SUNDAY)
}
