/*
 * Returns a flow of target-day sticker models that completes immediately without emitting,
 * whatever date range is passed; the range goes unused.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal object EmptyTargetDayStickerFlow : (CalendarDateRange) -> kotlinx.coroutines.flow.Flow<works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel> = kotlinx.coroutines.flow.emptyFlow()
}
