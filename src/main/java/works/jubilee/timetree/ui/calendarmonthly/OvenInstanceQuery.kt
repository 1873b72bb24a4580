/*
 * Runs the fragment's instance use case with parameters taken from the fragment's current state,
 * and suspends until the full list arrives.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.OvenInstanceQuery as OvenInstanceUseCase

/**
 * Loads the event list for the fragment's position and calendar.
 */
internal class OvenInstanceQuery(
    private val fragment: DailyEventFragment,
    private val includeBirthday: Boolean,
) {
    /**
     * The fragment state is read at call time, so requireContext fails if the fragment is
     * detached. The Rx stream is collected with toList and awaited, finishing only when the source
     * completes.
     */
    suspend operator fun invoke(): List<OvenInstance> =
        fragment.getOvenInstances.execute(
            OvenInstanceUseCase.QueryParams(
                fragment.requireContext(),
                3,
                fragment.position,
                fragment.calendarId,
                false,
                includeBirthday,
                fragment.searchParameters,
            ),
        ).toList().await()
}
