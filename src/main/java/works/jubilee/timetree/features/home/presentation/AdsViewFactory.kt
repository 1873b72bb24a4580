/*
 * Supplies the views shown as home-screen headline content. A sealed base implements
 * HeadlineContentProvider and gives each instance a random recomposition key and close-icon flags,
 * which subclasses may override. TimeTreeAdViewFactory hands its ad and every ad callback to an
 * injected ViewProvider, which builds the real view. HomeScreenComposeViewFactory builds a
 * ComposeView with fixed content. Callers read the flags and call create(context) to get a View.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import works.jubilee.timetree.domain.headline.model.AdHeadlineContent
import java.util.UUID
import works.jubilee.timetree.components.headline.ui.HeadlineContentProvider
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayParam

sealed class AdsViewFactory : HeadlineContentProvider {
    /**
     * A fresh random UUID is made per instance, so the key changes with each factory object and is
     * not derived from the content it shows.
     */
    override val recompositionKey: String = UUID.randomUUID().toString()
    override val drawCloseIcon = true
    override val clickableCloseIcon = true

    class TimeTreeAdViewFactory(
        private val item: AdHeadlineContent.ZalsaRa,
        private val viewProvider: ViewProvider,
        private val flowOverlapped: () -> Flow<Boolean>,
        private val onExpandStateChange: (expanded: Boolean, Boolean, offsetFromTop: Float) -> Unit,
        private val onImpression: (AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit,
        private val onClick: (AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit,
        private val recordAdsTimeTreeVideoPlay: (AdsTimeTreeVideoPlayParam) -> Unit,
        private val recordAdsTimeTreeTracking: (String) -> Unit,
        private val getAdsTimeTreeDrawable: suspend (url: String) -> Drawable?,
        private val checkAdsTimeTreeVideoPlay: suspend (adsId: String) -> AdsTimeTreeVideoPlayModel?
    ) : AdsViewFactory() {
        /**
         * Only the draw flag follows the item; clickableCloseIcon keeps the base value true.
         */
        override val drawCloseIcon: Boolean = item.drawCloseIcon
        /**
         * These values are copied from item once, at construction; create itself passes on only
         * item.ad.
         */
        val ad: Any = item.ad
        val timetreeCalendarId: Long = item.timetreeCalendarId
        val campaignId: String? = item.campaignId
        val isTargetDayAnimation: Boolean = item.isTargetDayAnimation

        /**
         * All view construction is delegated; every constructor callback goes to the provider
         * unchanged, including the suspend loaders for drawables and video-play checks.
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
         * 広告の View を生成するインターフェイス
         */
        interface ViewProvider {
            /**
             * The ad arrives typed as Any, so implementations must check its concrete type
             * themselves.
             */
            fun create(
                context: Context,
                item: Any,
                flowOverlapped: () -> Flow<Boolean>,
                onExpandStateChange: (expanded: Boolean, Boolean, offsetFromTop: Float) -> Unit,
                onImpression: (AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit,
                onClick: (AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit,
                recordAdsTimeTreeVideoPlay: (AdsTimeTreeVideoPlayParam) -> Unit,
                recordAdsTimeTreeTracking: (String) -> Unit,
                getAdsTimeTreeDrawable: suspend (url: String) -> Drawable?,
                checkAdsTimeTreeVideoPlay: suspend (adsId: String) -> AdsTimeTreeVideoPlayModel?,
            ): View
        }
    }

    class HomeScreenComposeViewFactory(private val item: AdHeadlineContent.AdHeadlineContentItem) :
        AdsViewFactory() {
        /**
         * Both flags are false, so this content shows no close icon and offers none to tap.
         */
        override val drawCloseIcon: Boolean = false
        override val clickableCloseIcon: Boolean = false

        override fun create(context: Context): View {
            return ComposeView(context).apply {
                // The composition is disposed when the view leaves the window or is released from
                // a RecyclerView pool.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
                )
                setContent(HomeHeadlineComposables.appThemePreviewLambda)
            }
        }
    }

    /**
     * Redeclared abstract so every subclass must supply its own create.
     */
    abstract override fun create(context: Context): View
}
