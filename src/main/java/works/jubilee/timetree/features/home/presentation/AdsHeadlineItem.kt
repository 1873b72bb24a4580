/*
 * Wraps a headline ad state as a HeadlineContentProvider that builds the view shown for it. An
 * expired ad becomes a ComposeView that renders AdsExpired with no close icon. A loaded ad passes
 * its ad object and every callback, unchanged, to an injected AdViewProvider, which builds the
 * real view. The sealed parent gives each instance its own random recompositionKey and a drawn,
 * clickable close icon by default, and the subclasses override these.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.headline.HeadlineAdsState.HeadlineAdsExpired
import app.headline.HeadlineAdsState.HeadlineAdsLoaded
import java.util.UUID
import works.jubilee.timetree.components.headline.ui.HeadlineContentProvider
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam
import kotlinx.coroutines.flow.Flow

internal sealed class AdsHeadlineItem : HeadlineContentProvider {
  /**
   * Generated once per instance from a random UUID, so two items wrapping equal state still have
   * different keys.
   */
  override val recompositionKey: String = UUID.randomUUID().toString()
  override val drawCloseIcon: Boolean = true
  override val clickableCloseIcon: Boolean = true

  abstract override fun create(context: Context): View

  internal class ComposeAdItem(
          private val item: HeadlineAdsExpired,
  ) : AdsHeadlineItem() {
      /**
       * An expired ad neither draws the close icon nor reacts to taps on it.
       */
      override val drawCloseIcon: Boolean = false
      override val clickableCloseIcon: Boolean = false
      override fun create(context: Context): View {
          return ComposeView(context).apply {
              setViewCompositionStrategy(ViewCompositionStrategy.d_2)
              setContent {
                  AdsExpired()
              }
          }
      }
  }

  /**
   * The callbacks are stored only to be handed to viewProvider.create; no code in this class calls
   * any of them.
   */
  internal class TimeTreeAdItem(
          private val item: HeadlineAdsLoaded,
          private val viewProvider: AdViewProvider,
          private val flowOverlapped: () -> Flow<Boolean>,
          private val onExpandStateChange: (Boolean, Float) -> Unit,
          private val onImpression: (AdsAdModel, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit,
          private val onClick: (AdsAdModel, AdsTimeTreeClickParam, AdsTimeTreeVideoPlayModel) -> Unit,
          private val recordAdsTimeTreeVideoPlay: (AdsTimeTreeVideoPlayParam) -> Unit,
          private val recordAdsTimeTreeTracking: (String) -> Unit,
          private val getAdsTimeTreeDrawable: suspend (String) -> Drawable?,
          private val checkAdsTimeTreeVideoPlay: suspend (String) -> AdsTimeTreeVideoPlayModel?,
  ) : AdsHeadlineItem() {
      /**
       * Only drawing follows the ad state; clickableCloseIcon keeps the parent's true, so the icon
       * stays tappable even when it is not drawn.
       */
      override val drawCloseIcon: Boolean = item.drawCloseIcon
      val ad: Any = item.ad
      val timetreeCalendarId: Long = item.timetreeCalendarId
      val campaignId: String? = item.campaignId
      val isTargetDayAnimation: Boolean = item.isTargetDayAnimation

      /**
       * Each call asks viewProvider for a view and keeps nothing, so this class adds no reuse
       * across repeated calls.
       */
      override fun create(context: Context): View {
          return viewProvider.create(
                  context,
                  item.ad,
                  flowOverlapped,
                  onExpandStateChange,
                  onImpression,
                  onClick,
                  recordAdsTimeTreeVideoPlay,
                  recordAdsTimeTreeTracking,
                  getAdsTimeTreeDrawable,
                  checkAdsTimeTreeVideoPlay,
          )
      }

      /**
       * Builds the view for a loaded ad. It receives the ad typed as Any, plus the constructor's
       * callbacks in the same order.
       */
      interface AdViewProvider {
          fun create(
                  context: Context,
                  item: Any,
                  flowOverlapped: () -> Flow<Boolean>,
                  onExpandStateChange: (Boolean, Float) -> Unit,
                  onImpression: (AdsAdModel, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit,
                  onClick: (AdsAdModel, AdsTimeTreeClickParam, AdsTimeTreeVideoPlayModel) -> Unit,
                  recordAdsTimeTreeVideoPlay: (AdsTimeTreeVideoPlayParam) -> Unit,
                  recordAdsTimeTreeTracking: (String) -> Unit,
                  getAdsTimeTreeDrawable: suspend (String) -> Drawable?,
                  checkAdsTimeTreeVideoPlay: suspend (String) -> AdsTimeTreeVideoPlayModel?,
          ): View
      }
  }
}
