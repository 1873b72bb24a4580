/*
 * Opens the daily sticker menu for one day as a child dialog of the given fragment, then records
 * that sticker settings were opened.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

internal class StickerMenuLambda(
    private val calendarStickerModel: CalendarStickerModel,
    private val epochDay: Long,
    private val fragment: DailyCalendarDialogFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A disabled sticker passes null for both the previous user id and the previous sticker
        // id.
        val oldUserId = if (calendarStickerModel.isDisabled) {
            null
        } else {
            calendarStickerModel.userId
        }

        val oldDailyStickerId = if (calendarStickerModel.isDisabled) {
            null
        } else {
            calendarStickerModel.stickerId
        }

        // showNow adds the menu immediately, so the open is recorded only after the menu is shown.
        DailyStickerMenuFragment.newInstance(
            "sticker_menu",
            epochDay,
            oldDailyStickerId,
            oldUserId,
        ).showNow(
            fragment.childFragmentManager,
            "sticker_menu",
        )
        fragment.recordStickerSettingOpen()
    }
}
