/*
 * Holds one sticker placed on a calendar day, with flags for rendering and focus.
 */
package app.sticker

data class MonthlyStickerItem(
    val id: Long,
    val timetreeCalendarId: Long,
    val epochDay: Long,
    val url: String,
    val isLottie: Boolean = false,
    val isImage: Boolean = false,
    val enableTooltip: Boolean = false,
    val isFocusableMode: Boolean = true
) {
    /**
     * Joins the three ids with colons, so 5, 7 and 19000 give "5:7:19000".
     */
    val key: String = "$id:$timetreeCalendarId:$epochDay"
}
