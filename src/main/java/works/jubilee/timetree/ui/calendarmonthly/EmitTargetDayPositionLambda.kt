/*
 * Emits the captured position into the fragment's target day position flow when run as a coroutine
 * body.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.CoroutineScope

internal class EmitTargetDayPositionLambda(
    private val fragment: DailyCalendarDialogFragment,
    private val position: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.targetDayPositionFlow.emit(position)
    }
}
