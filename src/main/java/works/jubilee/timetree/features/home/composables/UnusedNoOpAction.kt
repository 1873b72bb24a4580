/*
 * A file-private zero-argument action with an empty body, so invoking it changes nothing.
 */
package works.jubilee.timetree.features.home.composables

private object UnusedNoOpAction : () -> Unit {
  override fun invoke() {
    // no-op
  }
}
