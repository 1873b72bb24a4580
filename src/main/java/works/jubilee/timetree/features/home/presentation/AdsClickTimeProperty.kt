/*
 * Property handle for HomeHeadlineViewModel.HeadlineState.adsClickTime, a primitive Long per the
 * JVM signature getAdsClickTime()J; get casts its receiver and returns the value boxed.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.components.headline.composable.HeadlineState
import kotlin.jvm.internal.PropertyReference1Impl

internal object AdsClickTimeProperty : PropertyReference1Impl(
  HomeHeadlineViewModel.HeadlineState::class.java,
  "adsClickTime",
  "getAdsClickTime()J",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as HomeHeadlineViewModel.HeadlineState).adsClickTime

}
