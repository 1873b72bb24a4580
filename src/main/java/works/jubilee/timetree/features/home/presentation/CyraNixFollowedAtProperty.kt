package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Handle on State.cyraNixFollowedAtAsync. Its type is Async, so observers see its
 * loading, success and failure states.
 */
internal object CyraNixFollowedAtProperty : PropertyReference1Impl(
  CyraNixViewModel.State::class.java,
  "cyraNixFollowedAtAsync",
  "getCyraNixFollowedAtAsync()Lcom/airbnb/mvrx/Async;",
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as CyraNixViewModel.State).cyraNixFollowedAtAsync

}
