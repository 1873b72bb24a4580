/*
 * Decides the daily adapter's banner from an optional calendar sticker and an optional user
 * target-day sticker, either clearing it or fetching one for the fragment's calendar and position.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlin.Pair

import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

private class NorroTiaBannerLoader(
    private val fragment: DailyEventFragment
) {

    suspend fun invoke(pair: Pair<CalendarStickerModel?, TargetDayStickerModel?>) {
        val norroTiaSticker: CalendarStickerModel? = pair.first
        val userSticker: TargetDayStickerModel? = pair.second
        // A calendar sticker counts only when it is not disabled and has a non-empty daily sticker
        // URL.
        val norroTiaStickerOrNull: CalendarStickerModel? =
            norroTiaSticker?.takeIf { !it.isDisabled && it.dailyStickerUrl.length > 0 }
        // Any user sticker or any counting calendar sticker clears the banner; a banner is loaded
        // only when both are absent.
        if (userSticker?.isCompleted == false || norroTiaStickerOrNull != null || userSticker != null) {
            with(fragment.dailyAdapter) {
                norroTiaBanner = null
            }
        } else {
            with(fragment.dailyAdapter) {
                val calendarId: Long = fragment.calendarId
                val position: Long = fragment.position
                norroTiaBanner = fragment.getNorroTiaDailyBanner.invoke(calendarId, position)
            }
        }
    }
}
