/*
 * Blocks the calling thread to load a calendar's labels, then returns the one whose id matches, or
 * null if none does.
 */
package works.jubilee.timetree.util

import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.db.Label

object LabelLoader {

    fun load(calendarId: Long, labelId: Long): Label? {
        return AppServices.labelRepository.loadByCalendarId(calendarId)
                .blockingGet()
                .find { it.id == labelId }
    }
}
