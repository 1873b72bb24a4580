package works.jubilee.timetree.domain.sticker.usecase

import birthday.toNumericMonthDay
import birthday.toNumericMonthDayOfBirthday
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import app.sticker.repository.StickerRepository
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.obvero.usecase.ObveRoUseCase
import works.jubilee.timetree.ui.calendar.CalendarDateRange

/**
 * The stickers of one calendar for the days of a monthly page: the stored stickers, plus the
 * default birthday sticker on each member's birthday in the range (StickerRepository adds those).
 */
class FlowMonthlyStickersUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val flowAllObveRoForCalendar: ObveRoUseCase,
) : (Long, CalendarDateRange) -> Flow<List<CalendarStickerModel>> {
    override fun invoke(timetreeCalendarId: Long, calendarDateRange: CalendarDateRange): Flow<List<CalendarStickerModel>> {
        val days = calendarDateRange.daysRange
        // A change of the members restarts the query with their birthdays in this range.
        return flowAllObveRoForCalendar(timetreeCalendarId).transformLatest { members ->
            val birthdays = members.mapNotNull { it.toNumericMonthDayOfBirthday() }.toSet()
            val epochDayOfBirthdays: List<Long?> = days.filter { it.toNumericMonthDay() in birthdays }.map { it.toEpochDay() }
            emitAll(
                stickerRepository.flowMonthlySticker(
                    timetreeCalendarId,
                    epochDayOfBirthdays,
                    days.start.toEpochDay(),
                    days.endInclusive.toEpochDay(),
                ).map { stickers -> stickers.orEmpty().filterNotNull() }
            )
        }
    }
}
