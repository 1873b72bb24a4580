/*
 * Keeps sticker state in memory only: a per-day preview that is published through a flow, and a
 * birthday default sticker that can be copied onto any calendar and day. setDailyStickerPreview
 * pushes an (epochDay, sticker) pair into a state flow. Collectors see nothing until the first
 * set, because the initial null is filtered out. getBirthdayDefaultSticker returns null until
 * setBirthdayDefaultSticker has been called at least once.
 */
package works.jubilee.timetree.data.repository.sticker

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

/**
 * スタンプをメモリ上にだけ保持する。
 * - 日付ごとのプレビュー
 * - 誕生日デフォルトスタンプ（複数日に適用可能）
 */
@Singleton
class StickerPreviewStore
    @Inject
    constructor() {
        private var birthdayDefaultSticker: CalendarStickerModel? = null
        private var birthdayDefaultStickerAddedAt: Long? = null

        // (epochDay, preview sticker)
        private val _dailyStickerPreviewFlow = MutableStateFlow<Pair<Long, CalendarStickerModel?>?>(null)
        // Because this is backed by a StateFlow, a new collector receives the latest pair at once.
        // Setting a pair equal to the current one emits nothing.
        val flowDailyStickerPreview: Flow<Pair<Long, CalendarStickerModel?>> = _dailyStickerPreviewFlow.asStateFlow().filterNotNull()

        /**
         * 誕生日デフォルトスタンプがセットされていれば、指定されたカレンダーと日付に合わせたコピーを返す。
         */
        fun getBirthdayDefaultSticker(
            timetreeCalendarId: Long,
            epochDay: Long,
        ): CalendarStickerModel? {
            // Before setBirthdayDefaultSticker runs, the timestamp is null and is read as 0, so
            // the method returns null. After that call it is Long.MAX_VALUE, and only a null
            // stored sticker yields null.
            val addedAt = birthdayDefaultStickerAddedAt ?: 0L
            if (addedAt <= 0) return null
            val base = birthdayDefaultSticker ?: return null
            return base.copy(
                timetreeCalendarId = timetreeCalendarId,
                epochDay = epochDay,
            )
        }

        /**
         * 「その日のためのプレビュー」をセット
         */
        fun setDailyStickerPreview(
            epochDay: Long,
            calendarStickerModel: CalendarStickerModel?,
        ) {
            // A null sticker is still emitted, paired with its day, so collectors can tell which
            // day lost its preview.
            _dailyStickerPreviewFlow.value = epochDay to calendarStickerModel
        }

        /**
         * 「誕生日デフォルトスタンプ」をセット（以降の日にも適用可能）
         */
        fun setBirthdayDefaultSticker(birthdayDefaultStickerModel: CalendarStickerModel?) {
            birthdayDefaultSticker = birthdayDefaultStickerModel
            birthdayDefaultStickerAddedAt = Long.MAX_VALUE
        }
    }
