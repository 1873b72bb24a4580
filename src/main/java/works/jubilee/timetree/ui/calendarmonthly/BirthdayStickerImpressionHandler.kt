/*
 * Records a sticker impression only when the sticker id differs from the last id stored on the
 * fragment.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/** Records a sticker impression only once per sticker id. */
internal class BirthdayStickerImpressionHandler(
    private val fragment: DailyEventFragment,
) : (CalendarBirthdayStickerModel) -> Unit {
    override fun invoke(it: CalendarBirthdayStickerModel) {
        // Only the latest id is kept: showing A, then B, then A again records A twice.
        if (fragment.impressionRecordedBirthdayStickerId == it.stickerId) return
        fragment.impressionRecordedBirthdayStickerId = it.stickerId
        fragment.recordBirthdayStickerImpression(it, false, true)
    }
}
