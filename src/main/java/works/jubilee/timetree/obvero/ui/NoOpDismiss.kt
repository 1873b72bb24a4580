/*
 * No-argument function object that performs no work when called.
 */
package works.jubilee.timetree.obvero.ui

private object NoOpDismiss : () -> Unit {
    override fun invoke() {
    }
}
