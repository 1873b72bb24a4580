/*
 * Zero-argument callback that does nothing when invoked.
 */
package works.jubilee.timetree.obvero.ui

private object NoOpCancel : () -> Unit {
    override fun invoke() {
    }
}
