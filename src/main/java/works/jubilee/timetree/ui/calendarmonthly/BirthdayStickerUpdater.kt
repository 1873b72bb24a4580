/*
 * Shows the birthday sticker on the fragment when one is given, enabled and has a non-empty daily
 * sticker URL, and hides it otherwise.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

class BirthdayStickerUpdater(private val fragment: DailyEventFragment) {
    suspend operator fun invoke(calendarBirthdaySticker: CalendarBirthdayStickerModel?) {
        if (calendarBirthdaySticker == null || calendarBirthdaySticker.isDisabled || calendarBirthdaySticker.dailyStickerUrl.isEmpty()) {
            fragment.hideSticker()
        } else {
            fragment.showSticker(calendarBirthdaySticker)
        }
    }
}
