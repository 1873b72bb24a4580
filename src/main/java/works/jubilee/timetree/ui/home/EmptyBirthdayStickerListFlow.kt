/*
 * Supplies, for any date range, a flow of birthday sticker lists that completes at once without
 * emitting; the range argument is never read.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal object EmptyBirthdayStickerListFlow :
    Function1<CalendarDateRange, kotlinx.coroutines.flow.Flow<List<CalendarBirthdayStickerModel>>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<List<CalendarBirthdayStickerModel>> = kotlinx.coroutines.flow.emptyFlow()
}
