/*
 * Supplies the view provider for home headline content ads. Each create call builds a new
 * MonthlyAdView and stores the item in its adFlow if the item is an Ad2. It then copies every
 * callback onto the view and registers a lifecycle observer. When that lifecycle is destroyed, the
 * observer unregisters itself and releases the view, so each created view is tied to the lifecycle
 * it finds at creation.
 */
package works.jubilee.timetree.di.feature.home

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.core.ui.lifecycle.lifecycle
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam
import works.jubilee.timetree.features.home.presentation.AdsViewFactory
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.ui.calendarmonthly.MonthlyAdView

@Module
class HomeAdsModule {

    /**
     * Has no scope annotation, so every injection gets a new factory; the factory holds no state,
     * so this is harmless.
     */
    @Provides
    fun providesHomeHeadlineContentAdViewProvider(): AdsViewFactory.TimeTreeAdViewFactory.ViewProvider {
        return ZalsaRaViewFactory()
    }

    /**
     * Builds one MonthlyAdView per call and ties its cleanup to the lifecycle found for the view.
     */
    private class ZalsaRaViewFactory : AdsViewFactory.TimeTreeAdViewFactory.ViewProvider {
        override fun create(
            context: Context,
            item: Any,
            flowOverlapped: () -> Flow<Boolean>,
            onExpandStateChange: (Boolean, Boolean, Float) -> Unit,
            onImpression: (result: AdsAdModel, param: AdsTimeTreeImpressionParam?, isPlayTimeValidated:Boolean, isViewIndexNow: Boolean) -> Unit,
            onClick: (result: AdsAdModel, paramsModel: AdsTimeTreeClickParam?, currentTimeVideoPlayModel: AdsTimeTreeVideoPlayModel?) -> Unit,
            recordAdsTimeTreeVideoPlay: (param: AdsTimeTreeVideoPlayParam) -> Unit,
            recordAdsTimeTreeTracking: (url: String) -> Unit,
            getAdsTimeTreeDrawable: suspend (url: String) -> Drawable?,
            checkAdsTimeTreeVideoPlay: suspend (videoPlayModelClickUrl: String) -> AdsTimeTreeVideoPlayModel?

        ): View {
            return MonthlyAdView(context).apply {
                // Any item that is not an Ad2 leaves adFlow set to null rather than failing the
                // cast.
                adFlow.value = item as? Ad2
                // The callbacks are only stored here; the view decides when to invoke them.
                this.onExpandStateChange = onExpandStateChange
                this.flowOverlapped = flowOverlapped
                this.onImpression = onImpression
                this.onClick = onClick
                this.recordAdsTimeTreeVideoPlay = recordAdsTimeTreeVideoPlay
                this.recordAdsTimeTreeTracking = recordAdsTimeTreeTracking
                this.getAdsTimeTreeDrawable = getAdsTimeTreeDrawable
                this.checkAdsTimeTreeVideoPlay = checkAdsTimeTreeVideoPlay
                // The lifecycle is read once and kept, so the observer later removes itself from
                // the same lifecycle it was added to.
                val lifecycle = this.lifecycle
                // The same view is passed twice, once as a plain View and once as the
                // MonthlyAdView that gets released.
                lifecycle.addObserver(ReleaseOnDestroyObserver(lifecycle, this, this))
            }
        }

        /**
         * ライフサイクルの破棄時にオブザーバーを外し、[MonthlyAdView]のリソースを解放する
         */
        class ReleaseOnDestroyObserver(
            private val lifecycle: Lifecycle,
            private val view: View,
            private val adView: MonthlyAdView
        ) : DefaultLifecycleObserver {
            /**
             * Once its own registration is dropped, the lifecycle holds no reference to this
             * observer, and through it none to the ad view, after destroy.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                adView.release()
            }
        }
    }
}
