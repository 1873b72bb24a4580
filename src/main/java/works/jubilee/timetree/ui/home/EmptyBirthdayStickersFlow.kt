/*
 * Returns a birthday sticker flow that ignores the requested date range and completes immediately
 * with no emission, so a collector's emit never runs.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal object EmptyBirthdayStickersFlow : (CalendarDateRange) -> kotlinx.coroutines.flow.Flow<List<CalendarBirthdayStickerModel>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<List<CalendarBirthdayStickerModel>> = kotlinx.coroutines.flow.emptyFlow()
}
