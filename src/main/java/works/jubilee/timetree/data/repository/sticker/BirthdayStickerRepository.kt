/*
 * Keeps a default birthday sticker template and the latest daily preview in memory for the
 * lifetime of the singleton. setBirthdayDefaultSticker must run before getBirthdayDefaultSticker
 * returns anything. Each get returns a copy stamped with the calendar, the day and a fallback
 * flag. Previews are published through a state flow.
 */
package works.jubilee.timetree.data.repository.sticker

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/**
 * 誕生日/似顔絵スタンプ（日替わりで発動する）のリポジトリ
 */
@Singleton
class BirthdayStickerRepository @Inject constructor() {
  companion object {
    // 参加者数がこの値を超える場合にデフォルトスタンプ用のフラグを立てる閾値
    private const val SHOW_DEFAULT_BIRTHDAY_STICKER_USER_COUNT = 10
  }

  /**
   * Zero means no default has been set yet; once set it stays at Long.MAX_VALUE, even if the
   * stored model is null.
   */
  private var birthdayDefaultStickerAddedAt = 0L
  private var birthdayDefaultStickerModel: CalendarBirthdayStickerModel? = null

  /**
   * 日替わりの誕生日スタンププレビュー
   * epochDay, stickerModel.
   */
  private val _flowDailyBirthdayStickerPreview =
    MutableStateFlow<Pair<Long, CalendarBirthdayStickerModel?>?>(null)

  /**
   * Collectors receive nothing until the first preview is set, but the model inside a delivered
   * pair may be null.
   */
  val flowDailyBirthdayStickerPreview = _flowDailyBirthdayStickerPreview.asStateFlow().filterNotNull()

  fun getBirthdayDefaultSticker(timetreeCalendarId: Long, epochDay: Long, userCount: Int): CalendarBirthdayStickerModel? {
    if (birthdayDefaultStickerAddedAt <= 0L) {
      return null
    }

    // With userCount 11 the flag is true; with 10 it is false.
    return birthdayDefaultStickerModel?.copy(
      calendarId = timetreeCalendarId,
      epochDay = epochDay,
      shouldShowFallbackSticker = userCount > SHOW_DEFAULT_BIRTHDAY_STICKER_USER_COUNT
    )
  }

  fun setBirthdayDefaultSticker(birthdayDefaultStickerModel: CalendarBirthdayStickerModel?) {
    this.birthdayDefaultStickerAddedAt = Long.MAX_VALUE
    this.birthdayDefaultStickerModel = birthdayDefaultStickerModel
  }

  /**
   * 日替わりプレビューの更新
   */
  fun setDailyBirthdayStickerPreview(
    epochDay: Long,
    calendarBirthdayStickerModel: CalendarBirthdayStickerModel?
  ) {
    _flowDailyBirthdayStickerPreview.value = epochDay to calendarBirthdayStickerModel
  }
}
