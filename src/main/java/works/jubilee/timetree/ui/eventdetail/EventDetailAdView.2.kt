package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.ui.mainstreet.NativeAdContainerView
import works.jubilee.timetree.ui.mainstreet.onImpression

/**
 * Compose-backed view that shows whichever ad is in adFlow. Push a new value to change it, and
 * call release() when done.
 */
class EventDetailAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    internal var adView: View? = null

    var onClick: ((AdsAdModel, AdsTimeTreeClickParam?, AdsTimeTreeVideoPlayModel?) -> Unit)? = null
    var onImpression: ((AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit)? = null

    val adFlow = MutableStateFlow<Ad2?>(null)

    @Composable
    override fun Content() {
        LegacyAppTheme {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so values pushed while stopped appear on resume.
            val ad by adFlow.collectAsStateWithLifecycle()
            // Content is composed only when Ad2.visibleAd accepts the current value; otherwise the
            // view shows nothing.
            if (Ad2.visibleAd(ad)) {
                // Key the content by the ad's uuid.
                key(ad?.uuid) {
                    Container(
                        modifier = Modifier.onImpression {
                            // We do not fire pixel impression if the `ad` is a TimeTreeAd.
                            if (ad !is Ad2.TimeTreeAd) {
                                ad?.pixelImpression()
                            }
                            true
                        },
                        isTimeTreeAd = ad is Ad2.TimeTreeAd
                    ) {
                        EventDetailAdView2Content(ad = ad)
                    }
                }
            }
        }
    }

    /**
     * A NativeAdContainerView releases itself. For any other view, the parent's children are all
     * removed, siblings included. A null view does nothing.
     */
    private fun releaseAdView(view: View?) = when (view) {
        is NativeAdContainerView -> {
            view.release()
        }

        else -> {
            view?.parent?.let { it as? ViewGroup }?.removeAllViews()
        }
    }

    /**
     * Release the current [Ad2] data and release [adView] resource.
     */
    fun release() {
        // Clearing the flow hides the ad. Nulling adView afterwards makes a second release() a
        // no-op.
        adFlow.value = null
        releaseAdView(adView)
        adView = null
    }
}
