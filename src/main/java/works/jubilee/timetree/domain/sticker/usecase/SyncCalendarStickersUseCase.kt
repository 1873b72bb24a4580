/*
 * Syncs the stickers of a single-user calendar for a range of days around the month that contains
 * a given epoch day. The day is turned into an epoch month, and the calculator turns that month
 * into a day range using the user's first day of week. The repository sync then runs in the
 * background over that range.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.calendar4.CalendarIds
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import app.sticker.repository.StickerRepository
import works.jubilee.timetree.core.datetime.EpochRangeCalculator
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.usersetting.UserSettingRepository

@Singleton
class SyncCalendarStickersUseCase
  @Inject
  constructor(
    private val stickerRepository: StickerRepository,
    private val userSettingManager: UserSettingRepository,
    private val calendarMonthlyDivider: EpochRangeCalculator,
    private val applicationScope: CoroutineScope,
  ) : (Long, Long) -> Unit {
    override fun invoke(
      timetreeCalendarId: Long,
      epochDay: Long,
    ) {
      // For any other calendar, nothing is computed or synced.
      if (!CalendarIds.isSingleUserCalendar(timetreeCalendarId)) return
      val date = LocalDate.ofEpochDay(epochDay)
      val epochMonth = date.toEpochMonth
      // The first component of the result is discarded; only the start and end epoch days go to
      // the repository.
      val (_, start, end) =
        calendarMonthlyDivider.getEpochDayRange(
          epochMonth.toLong(),
          3,
          userSettingManager.firstDayOfWeek,
        )
      // invoke returns before the sync runs; the range is fixed at call time, so later setting
      // changes do not affect an already launched sync.
      applicationScope.launch {
        stickerRepository.syncCalendarStickers(
          timetreeCalendarId,
          start,
          end,
        )
      }
    }
  }
