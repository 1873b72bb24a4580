/*
 * Property handle for HomeScreenViewModel.HomeScreenState.reloadEvents, a primitive Long per
 * getReloadEvents()J; get returns it boxed.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReloadEventsProperty : PropertyReference1Impl(
  HomeScreenViewModel.HomeScreenState::class.java,
  "reloadEvents",
  "getReloadEvents()J",
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as HomeScreenViewModel.HomeScreenState).reloadEvents
}
