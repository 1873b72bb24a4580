/*
 * Empty runnable-style function object, safe to call any number of times.
 */
package works.jubilee.timetree.obvero.ui

internal object NoOpUnitRunnable : () -> Unit {
    override fun invoke() {
    }
}
