/*
 * Builds a preview calendar sticker from a sticker model, with the calendar, day and disabled flag
 * supplied by the caller.
 */
package birthday

import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.StickerModel

// プレビュー用の設定モデルに手動設定可能用のメソッド
fun StickerModel.toPreviewCalendarStickerModel(
    timetreeCalendarId: Long,
    epochDay: Long,
    isDisabled: Boolean,
): CalendarStickerModel {
    // Daily and monthly media come from the sticker; userId stays null and updatedAt zero, since
    // only these inputs are filled in.
    return CalendarStickerModel(
        timetreeCalendarId = timetreeCalendarId,
        epochDay = epochDay,
        stickerId = this.id,
        dailyStickerMediaType = this.dailyMediaType,
        dailyStickerUrl = this.dailyUrl,
        monthlyStickerMediaType = this.monthlyMediaType,
        monthlyStickerUrl = this.monthlyUrl,
        userId = null,
        updatedAt = 0,
        isDisabled = isDisabled,
    )
}
