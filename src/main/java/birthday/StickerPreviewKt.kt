package birthday

import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.StickerModel

// プレビュー用の設定モデルに手動設定可能用のメソッド
fun StickerModel.toPreviewCalendarStickerModel(
    timetreeCalendarId: Long,
    epochDay: Long,
    isDisabled: Boolean,
): CalendarStickerModel {
    // Timestamps are fixed at 0; only calendar, day and disabled flag come from the caller,
    // everything else from this sticker.
    return CalendarStickerModel(
        timetreeCalendarId = timetreeCalendarId,
        epochDay = epochDay,
        stickerId = this.id,
        dailyType = this.dailyMediaType,
        dailyUrl = this.dailyUrl,
        monthlyType = this.monthlyMediaType,
        monthlyUrl = this.monthlyUrl,
        createdAt = 0,
        updatedAt = 0,
        isDisabled = isDisabled,
    )
}
