/*
 * Error handler that accepts any Throwable and discards it without action.
 */
package works.jubilee.timetree.ui.eventdetail

internal object IgnoreError : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Do nothing.
    }
}
