/*
 * Runs the fragment's oven-instance query for its position and calendar, with private events
 * excluded and birthdays included only when the constructor flag says so, and suspends until the
 * resulting stream is collected into one list.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.repository.event.EventFilter

internal class OvenInstancesFetcher(
    private val fragment: DailyEventFragment,
    private val includeBirthday: Boolean
) {

    /**
     * Declared as a CoroutineScope extension, so it can only be invoked inside a scope;
     * requireContext throws if the fragment is not attached.
     */
    suspend operator fun CoroutineScope.invoke(): List<OvenInstance> {

        val getOvenInstances = fragment.getOvenInstances
        val context = fragment.requireContext()
        val position = fragment.position
        val primaryCalendarId = fragment.calendarId
        // The qualified this reads the constructor flag into a local of the same name.
        val includeBirthday = this@OvenInstancesFetcher.includeBirthday
        val searchParameter: EventFilter = fragment.getSearchParameters()
        // toList turns the stream into a single list, and await suspends until it completes,
        // rethrowing any stream error.
        return getOvenInstances
            .execute(
                OvenInstanceQuery.QueryParams(
                    context = context,
                    ovenType = 3,
                    position = position,
                    primaryCalendarId = primaryCalendarId,
                    includePrivateEvent = false,
                    includeBirthday = includeBirthday,
                    filter = searchParameter
                )
            ).toList()
            .await()
    }
}
