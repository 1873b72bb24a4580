/*
 * Shared no-argument callback whose invocation has no effect.
 */
package works.jubilee.timetree.ui.calendarmonthly

internal object EmptyAction : () -> Unit { override fun invoke() {} }
