/*
 * A private function object that does nothing when invoked, for any () -> Unit callback.
 */
package works.jubilee.timetree.app.composables.section

private object NoOpCallbackTwo : () -> Unit {
    override fun invoke() {
    }
}
