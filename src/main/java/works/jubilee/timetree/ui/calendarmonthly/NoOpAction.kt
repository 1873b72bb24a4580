/*
 * Shared singleton no-argument callback whose invocation has no effect.
 */
package works.jubilee.timetree.ui.calendarmonthly

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
