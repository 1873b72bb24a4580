/*
 * Chooses which calendar repository serves a calendar id: two fixed negative ids map to the local
 * and merged models, and every other id goes to OvenCalendarRepository.
 */
package works.jubilee.timetree.ui.calendar

import works.jubilee.timetree.model.CalendarRepository
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import javax.inject.Inject

class CalendarModelSelector @Inject constructor(
    private val localCalendarModel: LocalCalendarModel,
    private val mergedCalendarModel: MergedCalendarModel,
    private val ovenCalendarModel: OvenCalendarRepository
) {
    /**
     * For example, -10 returns localCalendarModel, while 0 or any positive id falls through to the
     * else branch.
     */
    fun getCalendarModel(calendarId: Long): CalendarRepository {
        return when (calendarId) {
            -10L -> localCalendarModel
            -20L -> mergedCalendarModel
            else -> ovenCalendarModel
        }
    }
}
