/*
 * Returns a receiver lambda over Throwable that does nothing, so the error is dropped.
 */
package works.jubilee.timetree.ui.eventdetail

private fun IgnoreErrorHandler(): Throwable.() -> Unit = {}
