/*
 * Thunk that does nothing, for slots that require a non-null action.
 */
package works.jubilee.timetree.obvero.ui

internal object NoOpUnitThunk : () -> Unit {
    override fun invoke() {
    }
}
