/*
 * A shared zero-argument action that does nothing when invoked.
 */
package works.jubilee.timetree.cyranix.ui

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
