/*
 * Function object that calls the given Boolean thunk and returns its result.
 */
package works.jubilee.timetree.ui.calendarmonthly

internal object BooleanThunkInvoker : ((() -> Boolean)) -> Boolean {
    override fun invoke(it: () -> Boolean): Boolean = it()
}
