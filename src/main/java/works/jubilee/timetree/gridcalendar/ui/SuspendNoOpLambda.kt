/*
 * Suspend function object that takes a Long and a Unit and does nothing.
 */
package works.jubilee.timetree.gridcalendar.ui

internal object SuspendNoOpLambda : suspend (Long, Unit) -> Unit {
    override suspend fun invoke(p1: Long, p2: Unit) {}
}
