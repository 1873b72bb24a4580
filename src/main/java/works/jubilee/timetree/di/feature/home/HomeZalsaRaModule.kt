/*
 * Provides, through Dagger, the view provider used for headline ad items on the home screen. The
 * provider builds a MonthlyAdView, gives it the ad item and every callback passed to create, and
 * ties cleanup to the view's own lifecycle so the view is released when that lifecycle is
 * destroyed.
 */
package works.jubilee.timetree.di.feature.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.core.ui.lifecycle.lifecycle
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam
import works.jubilee.timetree.features.home.presentation.AdsHeadlineItem
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.ui.calendarmonthly.MonthlyAdView

@Module
class HomeZalsaRaModule {
  @Provides
  fun providesHomeHeadlineContentAdViewProvider(): AdsHeadlineItem.TimeTreeAdItem.AdViewProvider {
    return ZalsaRaViewFactory()
  }

  /**
   * Creates a new view on each create call. Nothing is cached between calls, so each headline item
   * owns its view and that view's cleanup.
   */
  private class ZalsaRaViewFactory : AdsHeadlineItem.TimeTreeAdItem.AdViewProvider {
    override fun create(
      context: Context,
      item: Any,
      flowOverlapped: () -> Flow<Boolean>,
      onExpandStateChange: (Boolean, Float) -> Unit,
      onImpression: (AdsAdModel, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit,
      onClick: (AdsAdModel, AdsTimeTreeClickParam, AdsTimeTreeVideoPlayModel) -> Unit,
      recordAdsTimeTreeVideoPlay: (AdsTimeTreeVideoPlayParam) -> (Unit),
      recordAdsTimeTreeTracking: (String) -> Unit,
      getAdsTimeTreeDrawable: suspend (String) -> Drawable,
      checkAdsTimeTreeVideoPlay: suspend (String) -> (AdsTimeTreeVideoPlayModel)
    ): View {
      val view = MonthlyAdView(context).apply {
        // The as? cast sets the flow to null when the item is not an Ad, instead of throwing.
        this.adFlow.value = item as? Ad
        this.onExpandStateChange = onExpandStateChange
        this.flowOverlapped = flowOverlapped
        this.onImpression = onImpression
        this.onClick = onClick
        this.recordAdsTimeTreeVideoPlay = recordAdsTimeTreeVideoPlay
        this.recordAdsTimeTreeTracking = recordAdsTimeTreeTracking
        this.getAdsTimeTreeDrawable = getAdsTimeTreeDrawable
        this.checkAdsTimeTreeVideoPlay = checkAdsTimeTreeVideoPlay
      }
      // The observer is registered on the view's own lifecycle rather than on a caller's, so
      // cleanup follows the view itself.
      view.lifecycle.apply {
        addObserver(object : DefaultLifecycleObserver {
          override fun onDestroy(owner: LifecycleOwner) {
            // Here this@apply is the lifecycle. The observer removes itself before releasing the
            // view so it runs only once and the lifecycle keeps no reference to it or to the
            // captured view.
            this@apply.removeObserver(this)
            view.release()
          }
        })
      }
      return view
    }
  }
}
