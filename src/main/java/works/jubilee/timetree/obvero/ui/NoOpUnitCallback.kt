/*
 * Callback taking no arguments that has no effect when invoked.
 */
package works.jubilee.timetree.obvero.ui

internal object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
