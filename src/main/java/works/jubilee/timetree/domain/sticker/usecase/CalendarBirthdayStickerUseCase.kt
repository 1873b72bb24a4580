/*
 * Emits, for one calendar and one day, the birthday sticker model to show, or null. It watches the
 * calendar's members, and only when some member's birthday month-day equals the day does it
 * combine the daily birthday sticker, the preview sticker and a target-day animation flag. The
 * flag comes from the ads display info for that exact day, checked against the calendar's
 * target-day sticker. flatMapLatest drops older inner flows whenever members or display info
 * change.
 */
package works.jubilee.timetree.domain.sticker.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import birthday.toNumericMonthDay
import birthday.toNumericMonthDayOfBirthday
import app.sticker.repository.AdsDisplayInfoRepository
import app.sticker.repository.BirthdayStickerRepository
import works.jubilee.timetree.obvero.usecase.FlowCalendarUsersUseCase
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

class CalendarBirthdayStickerUseCase @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val adsTimeTreeRepository: AdsDisplayInfoRepository,
    private val flowAllObveRoForCalendar: FlowCalendarUsersUseCase,
): (Long, Long) -> Flow<CalendarBirthdayStickerModel?> {
    override operator fun invoke(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): Flow<CalendarBirthdayStickerModel?> {
        // memberCount is the size of the whole member list, so it also counts members without a
        // birthday.
        return flowAllObveRoForCalendar(timetreeCalendarId).map { members ->
            members.mapNotNull { member ->
                member.toNumericMonthDayOfBirthday()
            } to members.size
        }.flatMapLatest { (monthDays, memberCount) ->
            if (LocalDate.ofEpochDay(epochDay).toNumericMonthDay() in monthDays) {
                // combine waits for all three flows to emit. While the target-day animation is
                // visible, null is emitted, so no birthday sticker is shown.
                combine(
                    flow = stickerRepository.flowDailyBirthdaySticker(timetreeCalendarId, epochDay, memberCount).distinctUntilChanged(),
                    flow2 = stickerRepository.flowDailyBirthdayStickerPreview(epochDay).distinctUntilChanged(),
                    flow3 = flowAnimationVisible(timetreeCalendarId, epochDay).distinctUntilChanged(),
                    transform = ::Triple,
                ).flatMapLatest { (birthdays, preview, isTargetDayAnimationVisible) ->
                    // the preview wins unless it shows the same sticker as the birthday one
                    val targetModel = if (isTargetDayAnimationVisible) {
                        null
                    } else if (
                        preview == null || birthdays?.stickerId == preview.stickerId
                    ) {
                        // Also reached when both are null, so null is emitted; e.g. birthday
                        // sticker 5 with preview 5 yields the birthday model.
                        birthdays
                    } else {
                        preview
                    }
                    flowOf(targetModel)
                }
            } else {
                // No member has a birthday on this day, so none of the sticker flows are
                // subscribed.
                flowOf(null)
            }
        }
    }

    private fun flowAnimationVisible(timetreeCalendarId: Long, epochDay: Long): Flow<Boolean> {
        // Null info and info for other days are dropped, so until matching info arrives no flag is
        // emitted and combine stays silent.
        return adsTimeTreeRepository.flowDailyDisplayInfo().filter { displayInfo ->
            displayInfo?.epochDay == epochDay
        }.flatMapLatest { displayInfo ->
            val isTargetDayAnimation = displayInfo?.isTargetDayAnimation
            val campaignId = displayInfo?.campaignId
            // For a target-day animation, stickers from other campaigns are skipped and the last
            // flag is kept.
            val targetDayStickers = stickerRepository.flowDailyTargetDaySticker(timetreeCalendarId, epochDay).filter { sticker ->
                isTargetDayAnimation != true || sticker?.campaignId == campaignId
            }
            // True only for a non-completed sticker of the displayed campaign.
            targetDayStickers.map { sticker ->
                sticker?.campaignId == campaignId && sticker != null && !sticker.isCompleted
            }
        }
    }
}
