/*
 * Queries oven instances for one day position of a calendar, with memorial days and birthdays
 * included, and maps each result to a CalendarItem. The zone id provider is asked for a zone once
 * for each emitted instance.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import io.reactivex.Observable
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.OvenInstanceQuery
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class OvenInstanceLoader @Inject constructor(
    private val getOvenInstances: OvenInstanceQuery,
    private val zoneIdProvider: Provider<ZoneId2>
) {

    fun loadInstances(context: Context, calendarId: Long, dayPosition: Int): Observable<CalendarItem> {
        return getOvenInstances.execute(
            OvenInstanceQuery.QueryParams(
                context = context,
                mode = 3,
                position = dayPosition,
                calendarId = calendarId,
                includeMemorialday = true,
                includeBirthday = true
            )
        )
            .map { toCalendarInstance(context, it) }
    }

    private fun toCalendarInstance(context: Context, instance: OvenInstance): CalendarItem {
        // This runs inside map, so the zone is read only when the query emits an item, not when
        // loadInstances is called.
        return CalendarItem.create(context, instance, zoneIdProvider.get())
    }
}
