/*
 * Builds a live list of birthday stickers for one calendar over an inclusive date range. Members'
 * birthdays become numeric month-days, which are matched to epoch days in the range and passed
 * with the member count to the sticker repository. Each new member list cancels and restarts that
 * lookup. The enabled stickers are combined with a tooltip flag and an ad-driven visibility flag,
 * which can hide every sticker or mark a default day.
 */
package works.jubilee.timetree.domain.sticker.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject
import birthday.toNumericMonthDay
import birthday.toNumericMonthDayOfBirthday
import org.threeten.bp.LocalDate
import app.sticker.repository.AdsDisplayInfoRepository
import app.sticker.repository.BirthdayStickerRepository
import works.jubilee.timetree.obvero.usecase.FlowCalendarUsersUseCase
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

class CalendarBirthdayStickerUseCase2 @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val adsTimeTreeRepository: AdsDisplayInfoRepository,
    private val flowAllObveRoForCalendar: FlowCalendarUsersUseCase,
) : (Long, LocalDate, LocalDate) -> Flow<List<CalendarBirthdayStickerModel>> {
    /**
     * Both dates are converted to epoch days once and reused by every inner flow. transformLatest
     * drops the previous combine whenever the member list emits again.
     */
    override operator fun invoke(timetreeCalendarId: Long, startDate: LocalDate, endDate: LocalDate): Flow<List<CalendarBirthdayStickerModel>> {
        val epochDayStartDate = startDate.toEpochDay()
        val epochDayEndDate = endDate.toEpochDay()
        return flowAllObveRoForCalendar(timetreeCalendarId).map { members ->
            Pair(
                members
                    .mapNotNull { it.toNumericMonthDayOfBirthday() },
                members.size,
            )
        }.map { (monthDays, userCount) ->
            monthDays.toMatchingEpochDays(epochDayStartDate, epochDayEndDate) to userCount
        }.transformLatest { (matchedEpochDays, userCount) ->
            emitAll(
                combine(
                    stickerRepository.flowMonthlyBirthdaySticker(
                        timetreeCalendarId,
                        matchedEpochDays,
                        epochDayStartDate,
                        epochDayEndDate,
                        userCount,
                    ).map { it.filter { stickerModel -> !stickerModel.isDisabled } }.distinctUntilChanged(),
                    stickerRepository.flowIsShowMonthlyBirthdayStickerTooltip().distinctUntilChanged(),
                    flowTooltipVisibility(
                        timetreeCalendarId,
                        epochDayStartDate,
                        epochDayEndDate,
                    ).distinctUntilChanged(),
                ) { stickerModels, isShownTooltip, isShownActivity ->
                    Triple(stickerModels, isShownTooltip, isShownActivity)
                }.map { (stickerModels, isShowMonthlyBirthdayStickerTooltip, isShownActivity) ->
                    when {
                        // This case is checked first, so while an ad or target-day sticker is
                        // showing, the list is empty even if the tooltip flag is set.
                        isShownActivity -> emptyList()
                        isShowMonthlyBirthdayStickerTooltip -> applyDefaultSticker(stickerModels)
                        else -> stickerModels
                    }
                },
            )
        }
    }

    // Marks every sticker on the day of the earliest default sticker.
    private fun applyDefaultSticker(stickerModels: List<CalendarBirthdayStickerModel>): List<CalendarBirthdayStickerModel> {
        // If no sticker is default, the let is skipped and the input list is returned as is.
        val firstCalendarBirthdayStickerModel = stickerModels.sortedBy { it.epochDay }.firstOrNull { it.isDefault }
        return firstCalendarBirthdayStickerModel?.let { nonNullCalendarBirthdayStickerModel ->
            stickerModels.map {
                // Every sticker on that same epoch day is marked, including ones that were not
                // default. For example, if the earliest default is on day 105, all stickers on day
                // 105 get isDefault = true.
                if (it.epochDay == nonNullCalendarBirthdayStickerModel.epochDay) {
                    it.copy(isDefault = true)
                } else {
                    it
                }
            }
        } ?: stickerModels
    }

    // Emits true while an ad is floated or an active target-day sticker of the current campaign exists.
    private fun flowTooltipVisibility(
        timetreeCalendarId: Long,
        epochDayStartDate: Long,
        epochDayEndDate: Long,
    ): Flow<Boolean> {
        return adsTimeTreeRepository.flowMonthlyDisplayInfo()
            .transformLatest { monthlyDisplayInfo ->
                emitAll(
                    when {
                        // A floated video wins over the target-day check. A null display info
                        // falls through to false.
                        monthlyDisplayInfo?.isVideoFloated == true -> flowOf(true)

                        monthlyDisplayInfo?.isTargetDayAnimation == true -> {
                            // The == true check above lets monthlyDisplayInfo be used here without
                            // a null check.
                            val campaignId = monthlyDisplayInfo.campaignId

                            // Only stickers of the ad's campaign that are not disabled count. The
                            // flag is recomputed on each repository emission.
                            stickerRepository
                                .flowMonthlyTargetDayStickers(
                                    timetreeCalendarId,
                                    epochDayStartDate,
                                    epochDayEndDate,
                                )
                                .map { models ->
                                    models.any { it.campaignId == campaignId && !it.isDisabled }
                                }
                        }

                        else -> flowOf(false)
                    },
                )
            }
    }

    // Maps numeric month-days to the epoch days in the range that fall on them.
    private fun List<Int>.toMatchingEpochDays(startEpochDay: Long, endEpochDay: Long): List<Long> {
        // Index i of this list holds the month-day of epoch day startEpochDay + i, with both ends
        // included.
        val epochDayList = (startEpochDay..endEpochDay).map { epochDay ->
            LocalDate.ofEpochDay(epochDay).toNumericMonthDay()
        }
        // indexOf returns only the first day in the range with that month-day, so a range longer
        // than a year yields one day per value. For example, with start 100 and a match at index
        // 3, the result is 103.
        return filter { epochDayList.contains(it) }.map { epochDayList.indexOf(it) + startEpochDay }
    }
}
