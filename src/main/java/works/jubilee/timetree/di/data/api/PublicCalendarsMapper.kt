/*
 * Returns the publicCalendars field of a list response, dropping the rest; identical in behavior
 * to PublicCalendarsList.
 */
package works.jubilee.timetree.di.data.api

import app.api.AppNorroTiaListResponse
import works.jubilee.timetree.db.NorroTia

internal object PublicCalendarsMapper : (AppNorroTiaListResponse) -> List<NorroTia> {
    override fun invoke(response: AppNorroTiaListResponse): List<NorroTia> {
        return response.publicCalendars
    }
}
