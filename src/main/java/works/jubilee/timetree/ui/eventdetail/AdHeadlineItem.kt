/*
 * Supplies views for the event detail headline slot, where each item builds its own View from a
 * Context when create is called. One variant hosts a Compose headline and turns the close icon
 * off, both drawing and clicking. The other builds an ad card view and hands it the ad and the
 * impression and click callbacks. It also ties the card's release to that view's lifecycle. Every
 * instance gets a fresh random recomposition key, so two items never share a key even when they
 * wrap equal content.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.domain.headline.model.AdHeadlineContent.AdHeadlineContentItem
import works.jubilee.timetree.components.headline.ui.HeadlineContentProvider
import works.jubilee.timetree.core.ui.lifecycle.lifecycle
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.repository.ad.Ad2
import java.util.UUID

sealed class AdHeadlineItem : HeadlineContentProvider {
    /**
     * A new UUID is drawn per instance at construction, so the key is stable for one item but
     * differs across items.
     */
    override val recompositionKey: String = UUID.randomUUID().toString()
    override val drawCloseIcon: Boolean = true
    override val clickableCloseIcon: Boolean = true

    abstract override fun create(context: Context): View

    class ComposeHeadlineItem(
        private val item: AdHeadlineContentItem
    ) : AdHeadlineItem() {
        /**
         * Overriding both flags hides the close icon and makes it unclickable for Compose
         * headlines, while ad cards keep the base values of true.
         */
        override val clickableCloseIcon: Boolean = false
        override val drawCloseIcon: Boolean = false

        override fun create(context: Context): View = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.c_2)
            setContent { EventDetailHeadline() }
        }
    }

    class AdCardItem(
        private val ad: Ad2,
        private val onImpression: (AdsAdModel?, AdsTimeTreeImpressionParam, Boolean, Boolean) -> Unit,
        private val onClick: (AdsAdModel?, AdsTimeTreeClickParam, AdsTimeTreeVideoPlayModel?) -> Unit,
    ) : AdHeadlineItem() {
        override fun create(context: Context): View {
            val view = EventDetailAdView2(context).apply {
                // The ad is pushed into the view's flow, and the caller's callbacks are forwarded
                // unchanged, so impression and click events from the card reach whoever built this
                // item.
                adFlow.value = ad
                this.onImpression = this@AdCardItem.onImpression
                this.onClick = this@AdCardItem.onClick
            }
            // The observer is registered on the lifecycle obtained from the view itself, so
            // cleanup follows that view rather than any fragment or activity.
            view.lifecycle.run {
                addObserver(AdViewDestroyObserver(this, view, view))
            }
            return view
        }

        private class AdViewDestroyObserver(
            private val lifecycle: Lifecycle,
            private val view: View,
            private val adView: EventDetailAdView2
        ) : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // It removes itself before releasing, so the lifecycle holds no reference to this
                // observer or the ad view once destroy has been handled.
                lifecycle.removeObserver(this)
                adView.release()
            }
        }
    }
}
