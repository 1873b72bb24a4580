/*
 * Property handle that reads HomeScreenViewModel.HomeScreenState.asyncOperation, a Mavericks Async
 * per its JVM signature, by casting the receiver.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

internal object AsyncOperationProperty : PropertyReference1Impl(
  HomeScreenViewModel.HomeScreenState::class.java,
  "asyncOperation",
  "getAsyncOperation()Lcom/airbnb/mvrx/Async;",
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as HomeScreenViewModel.HomeScreenState).asyncOperation

}
