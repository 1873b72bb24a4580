/*
 * Property handle for HomeHeadlineViewModel.HeadlineState.openAdsTimeTreeVideoPlayModel, an
 * AdsTimeTreeVideoPlayModel per its JVM signature. get casts the receiver and throws
 * ClassCastException for any other type.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.components.headline.composable.HeadlineState
import kotlin.jvm.internal.PropertyReference1Impl

internal object OpenAdsVideoPlayModelProperty : PropertyReference1Impl(
  HomeHeadlineViewModel.HeadlineState::class.java,
  "openAdsTimeTreeVideoPlayModel",
  "getOpenAdsTimeTreeVideoPlayModel()Lworks/jubilee/timetree/domain/ads/model/timetree/AdsTimeTreeVideoPlayModel;",
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as HomeHeadlineViewModel.HeadlineState).openAdsTimeTreeVideoPlayModel

}
