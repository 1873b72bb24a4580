/*
 * Empty no-argument action whose invoke has no body or effect.
 */
package works.jubilee.timetree.obvero.ui

private object NoOpConfirm : () -> Unit {
    override fun invoke() {
    }
}
