/*
 * A single shared zero-argument action that does nothing when invoked.
 */
package works.jubilee.timetree.features.home.composables

private object DefaultNoOpAction : () -> Unit {
  override fun invoke() {
    // no-op
  }
}
