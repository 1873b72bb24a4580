/*
 * Suspending two-argument function that returns its Long argument unchanged and ignores the Unit.
 */
package works.jubilee.timetree.ui.home

internal class BoxLongLambda : suspend (Long, Unit) -> Long {
    override suspend fun invoke(value: Long, unit: Unit): Long = value
}
