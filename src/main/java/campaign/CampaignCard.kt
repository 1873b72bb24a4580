/*
 * Models campaign cards as a sealed hierarchy in which each variant builds its landing URL by
 * appending query parameters to its base url. Callers pass a calendar id to getCampaignUrl, and
 * any id of zero or less leaves out the calendar parameter.
 */
package campaign

import android.net.Uri

sealed class CampaignCard(
    open val title: String,
    open val message: String,
    open val url: String,
    open val animationImageUrl: String,
    var calendarId: Long = 0L
) {

    abstract fun getCampaignUrl(calendarId: Long): String

    data class BirthdayCampaign(
        override val title: String,
        override val url: String,
        override val animationImageUrl: String
    ) : CampaignCard(
        title = title,
        message = "おめでとう",
        url = url,
        animationImageUrl = animationImageUrl
    ) {
        override fun getCampaignUrl(calendarId: Long): String = Uri.parse(url).run {
            buildUpon().apply {
                appendQueryParameter("referer", "icon_birthday")
                // Only positive ids are appended, so an id of 0 produces url?referer=icon_birthday
                // with no calendar_id.
                if (calendarId > 0) {
                    appendQueryParameter("calendar_id", calendarId.toString())
                }
            }.toString()
        }
    }

    data class DailyEventCampaign(
        override val title: String,
        override val message: String,
        override val url: String,
        override val animationImageUrl: String,
        val isPerfectMatching: Boolean
    ) : CampaignCard(
        title = title,
        message = message,
        url = url,
        animationImageUrl = animationImageUrl
    ) {
        override fun getCampaignUrl(calendarId: Long): String = Uri.parse(url).run {
            buildUpon().apply {
                appendQueryParameter("referer", "icon_everyday")
                appendQueryParameter(
                    "keyword",
                    title
                )
                if (calendarId > 0) {
                    appendQueryParameter("calendar_id", calendarId.toString())
                }
            }.toString()
        }
    }
}
