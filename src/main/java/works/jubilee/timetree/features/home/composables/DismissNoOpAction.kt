/*
 * A file-private zero-argument action whose invocation has no effect.
 */
package works.jubilee.timetree.features.home.composables

private object DismissNoOpAction : () -> Unit {
  override fun invoke() {
    // no-op
  }
}
