/*
 * Holds a sticker's URL and content flags for one calendar and epoch day.
 */
package app.sticker2

data class MonthlyBirthdayStickerItem(
	val id: Long,
	val timetreeCalendarId: Long,
	val epochDay: Long,
	val url: String,
	val isLottie: Boolean = false,
	val isImage: Boolean = false,
	val enableTooltip: Boolean = false,
) {
	/**
	 * Joins the three ids with colons, e.g. 5:12:19000.
	 */
	val key = "$id:$timetreeCalendarId:$epochDay"
}
