/*
 * A shared click handler that does nothing when invoked.
 */
package works.jubilee.timetree.cyranix.ui

internal object NoOpClickAction : Function0<Unit> {
    override fun invoke() {}
}
