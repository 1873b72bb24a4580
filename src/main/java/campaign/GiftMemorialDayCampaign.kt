/*
 * Holds an anniversary campaign's name, animation image and link, and builds that link with
 * tracking parameters.
 */
package campaign

import android.net.Uri

data class GiftMemorialDayCampaign(
    val anniversaryName: String,
    val url: String,
    val animationImageUrl: String
) {
    override fun toString(): String {
        return "GiftMemorialDayCampaign(anniversaryName=$anniversaryName, url=$url, animationImageUrl=$animationImageUrl)"
    }

    fun getCampaignUrl(calendarId: Long): String {
        // apply appends to the builder in place. referer=icon_anniversary is always added, and
        // calendar_id only when calendarId is above zero.
        val builder = Uri.parse(url).buildUpon().apply {
            appendQueryParameter("referer", "icon_anniversary")
            if (0 < calendarId) {
                appendQueryParameter("calendar_id", calendarId.toString())
            }
        }

        return builder.toString()
    }

}
