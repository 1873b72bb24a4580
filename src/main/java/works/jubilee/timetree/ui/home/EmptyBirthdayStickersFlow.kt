package works.jubilee.timetree.ui.home

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.ui.calendar.CalendarDateRange

/**
 * The range is ignored, and emptyFlow() returns no birthday sticker lists at all.
 */
internal object EmptyBirthdayStickersFlow : (CalendarDateRange) -> xo.i_2<List<CalendarBirthdayStickerModel>> {
    override fun invoke(range: CalendarDateRange): xo.i_2<List<CalendarBirthdayStickerModel>> = xo.emptyFlow()
}
