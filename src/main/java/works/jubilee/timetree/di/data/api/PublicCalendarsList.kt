/*
 * Unwraps a list response to its publicCalendars field; PublicCalendarsMapper performs the
 * identical extraction.
 */
package works.jubilee.timetree.di.data.api

import app.api.AppNorroTiaListResponse
import works.jubilee.timetree.db.NorroTia

internal object PublicCalendarsList : (AppNorroTiaListResponse) -> List<NorroTia> {
    override fun invoke(wrapper: AppNorroTiaListResponse): List<NorroTia> {
        return wrapper.publicCalendars
    }
}
