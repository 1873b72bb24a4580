/*
 * A single shared no-op callback for places that require a () -> Unit.
 */
package works.jubilee.timetree.tortanor.ui.details

internal object EmptyAction : () -> Unit {

    override fun invoke() = Unit
}
