/*
 * A suspend callback taking Unit that completes immediately, doing nothing.
 */
package works.jubilee.timetree.features.home.presentation

public class NoOpSuspendAction : suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        // No-op
    }
}
