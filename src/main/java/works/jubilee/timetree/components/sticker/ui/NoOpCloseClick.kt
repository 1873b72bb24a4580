/*
 * A do-nothing () -> Unit for places that need a close handler.
 */
package works.jubilee.timetree.components.sticker.ui

private object NoOpCloseClick : Function0<Unit> {
    override fun invoke() {}
}
