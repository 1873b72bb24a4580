/*
 * A suspend function that takes a Long and Unit and returns at once without suspending.
 */
package works.jubilee.timetree.ui.calendar

private object TickDelayAction : suspend (Long, Unit) -> Unit {
    override suspend fun invoke(tick: Long, unit: Unit) = Unit
}
