/*
 * Holds a tracking id and a url taken from push message data. It can be rebuilt from either a
 * string map or a Bundle, and written back to a Bundle under the same two keys. The referer is
 * parsed again from the url's query string on each access.
 */
package app.notification2

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsEvent.PubcalPromotionListShow.PromotionReferer

data class FcmData(
    val trackingId: String,
    val url: String,
) {
    // A "referer" query parameter is stored on the shared DynamicValueIfNotMatched entry.
    val referer: PromotionReferer
        get() =
            Uri.parse(url).getQueryParameter("referer")?.let {
                // Each access that finds a referer overwrites this single shared value, so a
                // referer returned earlier shows whatever url was read last.
                PromotionReferer.DynamicValueIfNotMatched.value = it
                PromotionReferer.DynamicValueIfNotMatched
            } ?: PromotionReferer.Url

    fun toBundle() =
        bundleOf(
            KEY_TRACKING_ID to trackingId,
            KEY_URL to url,
        )

    companion object {
        private const val KEY_TRACKING_ID = "timetree.tracking_id"
        private const val KEY_URL = "timetree.url"

        operator fun invoke(data: Map<String, String>): FcmData? {
            // Both keys are required. If either one is missing, the result is null rather than a
            // partial object.
            val trackingId = data[KEY_TRACKING_ID] ?: return null
            val url = data[KEY_URL] ?: return null
            return FcmData(trackingId, url)
        }

        operator fun invoke(data: Bundle?): FcmData? {
            // A null bundle also yields null here.
            val trackingId = data?.getString(KEY_TRACKING_ID) ?: return null
            val url = data.getString(KEY_URL) ?: return null
            return FcmData(trackingId, url)
        }
    }
}
