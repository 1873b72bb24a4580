/*
 * Picks the calendar store for an id from three injected models.
 */
package works.jubilee.timetree.ui.calendar

import javax.inject.Inject
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.model.OvenCalendarStore

class CalendarModelProvider @Inject constructor(
        private val localCalendarModel: LocalCalendarModel,
        private val mergedCalendarModel: MergedCalendarModel,
        private val ovenCalendarModel: OvenCalendarModel
) {

    /**
     * Every id other than -10 and -20, including 0 or a positive id such as 5, gets the Oven
     * model; each call returns an injected instance, not a new one.
     */
    fun getCalendarModel(calendarId: Long): OvenCalendarStore {
        // -10 is the local calendar, -20 the merged one; any other id is an Oven calendar
        return when (calendarId) {
            -10L -> localCalendarModel
            -20L -> mergedCalendarModel
            else -> ovenCalendarModel
        }
    }

}
