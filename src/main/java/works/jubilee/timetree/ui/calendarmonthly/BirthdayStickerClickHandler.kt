package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/** Forwards a sticker click to the fragment's sticker click action. */
internal class BirthdayStickerClickHandler(
    private val fragment: DailyEventFragment,
) : (CalendarBirthdayStickerModel) -> Unit {
    /**
     * The clicked model is ignored, so every sticker triggers the same fragment action.
     */
    override fun invoke(it: CalendarBirthdayStickerModel) {
        fragment.stickerClickAction()
    }
}
