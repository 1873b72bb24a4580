/*
 * Builds the display title and link for a birthday gift campaign. The title gets the user's name
 * through NameReplacer, and the link is url plus tracking query parameters.
 */
package campaign

import android.net.Uri

data class GiftBirthdayCampaign(val url: String, val title: String, val imageUrl: String, val purposes: List<String>, val remainDays: Int, val logParameter: String) {
    override fun toString(): String {
        return "GiftBirthdayCampaign(url=$url, title=$title, imageUrl=$imageUrl, purposes=$purposes, remainDays=$remainDays, logParameter=$logParameter)"
    }

    fun getCampaignTitle(userName: String): String {
        return NameReplacer.replaceName(title, userName)
    }

    /**
     * Parameters are added after any query already in url. For calendarId 5 and targetUserId 9,
     * the link ends with referer=dialog_birthday&calendar_id=5&target_user_id=9.
     */
    fun getCampaignUrl(calendarId: Long, targetUserId: Long): String {
        val builder: Uri.Builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("referer", "dialog_birthday")
        // A calendarId of zero or below adds only referer, which also drops targetUserId.
        if (0 < calendarId) {
            builder.appendQueryParameter("calendar_id", calendarId.toString())
            builder.appendQueryParameter("target_user_id", targetUserId.toString())
        }
        return builder.toString()
    }
}
