/*
 * A do-nothing () -> Unit for places that need a guide handler.
 */
package works.jubilee.timetree.components.sticker.ui

private object NoOpGuideClick : Function0<Unit> {
    override fun invoke() {}
}
