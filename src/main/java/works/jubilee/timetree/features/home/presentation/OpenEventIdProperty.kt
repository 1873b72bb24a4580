/*
 * Property handle reading HomeHeadlineViewModel.HeadlineState.openEventId, a String per its JVM
 * signature. get casts its receiver, so any other receiver type throws.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.components.headline.composable.HeadlineState
import kotlin.jvm.internal.PropertyReference1Impl

internal object OpenEventIdProperty : PropertyReference1Impl(
  HomeHeadlineViewModel.HeadlineState::class.java,
  "openEventId",
  "getOpenEventId()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as HomeHeadlineViewModel.HeadlineState).openEventId

}
