/*
 * Shared zero-argument action whose invocation does nothing and returns Unit.
 */
package works.jubilee.timetree.obvero.ui

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
