/*
 * Holds a tracking id and a URL read from a push payload, given either as a Bundle or as a string
 * map. Both factories use the same keys, and toBundle writes those keys back, so its output can be
 * parsed again by the Bundle factory.
 */
package app.push

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import works.jubilee.timetree.eventlogger.AnalyticsEvent

data class FcmData(
        val trackingId: String,
        val url: String
) {
    companion object {
        /**
         * Shared by both factories and toBundle, so changing a key changes every reader and writer
         * together.
         */
        private const val KEY_TRACKING_ID = "timetree.tracking_id"
        private const val KEY_URL = "timetree.url"

        /**
         * Returns null when the bundle is null or when either key is absent.
         */
        operator fun invoke(bundle: Bundle?) = bundle?.getString(KEY_TRACKING_ID)?.let { trackingId ->
            bundle.getString(KEY_URL)?.let { url ->
                FcmData(trackingId, url)
            }
        }

        /**
         * Returns null unless the map holds both keys.
         */
        operator fun invoke(map: Map<String, String>) = map[KEY_TRACKING_ID]?.let { trackingId ->
            map[KEY_URL]?.let { url ->
                FcmData(trackingId, url)
            }
        }
    }

    // Uses the "referer" query parameter of the URL when present, otherwise falls back to Url.
    val referer: AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer
        get() {
            val uri = Uri.parse(url)
            // The apply call sets value on DynamicValueIfNotMatched and returns that same
            // receiver.
            return uri.getQueryParameter("referer")?.let { referer ->
                AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.DynamicValueIfNotMatched.apply { value = referer }
            } ?: AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.Url
        }

    /**
     * Writes only the two keys, with no extra fields.
     */
    fun toBundle(): Bundle = bundleOf(
            KEY_TRACKING_ID to trackingId,
            KEY_URL to url
    )
}
