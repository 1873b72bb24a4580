/*
 * Picks the sticker to show for one calendar on one day as a flow. The calendar's member list is
 * turned into a list of numeric birthday month-days. Each new list restarts, through
 * transformLatest, a combine of three sources: the daily sticker, the preview sticker and an
 * ads-shown flag. combine emits only after all three sources have emitted once. Each source passes
 * through distinctUntilChanged, so only actual changes reach the selection step.
 */
package works.jubilee.timetree.domain.sticker.usecase

import birthday.toNumericMonthDay
import birthday.toNumericMonthDayOfBirthday
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.LocalDate
import app.sticker.repository.AdsStickerRepository
import app.sticker.repository.StickerRepository
import works.jubilee.timetree.obvero.usecase.ObveRoUseCase
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.sticker.model.AdsDailyDisplayInfo
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * 当日のシール表示を選ぶフローUseCase。
 *
 * カレンダーメンバーの誕生日・日替わりシール・プレビューシールのフローを組み合わせ、
 * 対象日アニメーションの広告表示中はシールを表示しません。
 */
class CalendarStickerFlowUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val adsTimeTreeRepository: AdsStickerRepository,
    private val flowAllObveRoForCalendar: ObveRoUseCase,
) : (Long, Long) -> Flow<CalendarStickerModel?> {

    /**
     * 仕様を反映してシールを選択します。
     *
     * 優先順位:
     * 1. 当日に対象日アニメーションの広告が表示されていれば null
     * 2. プレビューシールがあり、日替わりシールと重複していなければプレビューシール
     * 3. それ以外は日替わりシール（当日がメンバーの誕生日かどうかを渡して取得）
     */
    override fun invoke(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): Flow<CalendarStickerModel?> = flowAllObveRoForCalendar(timetreeCalendarId)
        .let { members ->
            members.toBirthdayMonthDayFlow()
                .transformLatest { birthdayMonthDay ->
                    val date = LocalDate.ofEpochDay(epochDay)
                    // The day's numeric month-day is checked against the birthday list, which
                    // tells the daily-sticker query whether any member has a birthday on this day.
                    val monthDay = date.toNumericMonthDay()
                    // Each member update cancels this combine and starts a new one, so an old
                    // birthday flag never outlives a new member list.
                    val noAdsFlow = combine(
                        stickerRepository.flowDailySticker(
                            timetreeCalendarId,
                            epochDay,
                            birthdayMonthDay.contains(monthDay),
                        ).distinctUntilChanged(),
                        stickerRepository.flowDailyStickerPreview(
                            epochDay = epochDay,
                        ).distinctUntilChanged(),
                        flowAdsShownOnDay(
                            timetreeCalendarId = timetreeCalendarId,
                            epochDay = epochDay,
                        ).distinctUntilChanged(),
                        ::Triple
                    ).toSelectedStickerFlow()
                    // The selected sticker is forwarded until the next member list arrives.
                    emitAll(noAdsFlow)
                }
        }

    /**
     * 当日、[timetreeCalendarId] のカレンダーに広告が表示されているかのフローを返す
     */
    private fun flowAdsShownOnDay(
        timetreeCalendarId: Long,
        epochDay: Long,
    ): Flow<Boolean> = adsTimeTreeRepository.flowDailyDisplayInfo()
        .filterEpondayIs(epochDay)
        .transformLatest { e ->
            if (e != null && e.isTargetDayAnimation) {
                // A missing campaign id is replaced with a non-null String so it can be compared
                // with each sticker's campaignId.
                val today = e.campaignId.orEmpty()
                // A null sticker list counts as empty, so the flag is false. A newer display info
                // cancels this inner collection.
                emitAll(
                    stickerRepository.flowDailyTargetDayStickers(timetreeCalendarId, epochDay).map { it.orEmpty() }
                        .isCampaignPresenting(today)
                )
            } else {
                // Only target-day animations hide the sticker. Other ads emit false.
                emit(false)
            }
        }

    /**
     * This filter drops null values and entries for other days. Until an entry for epochDay
     * arrives, the ads flag emits nothing, and the whole combine waits with it.
     */
    private fun Flow<AdsDailyDisplayInfo?>.filterEpondayIs(
        epochDay: Long,
    ): Flow<AdsDailyDisplayInfo?> = filter { it?.epochDay == epochDay }

    /**
     * For example, one completed sticker and one incomplete, dated sticker with the same
     * campaignId give true.
     */
    private fun Flow<List<TargetDayStickerModel>>.isCampaignPresenting(
        campaignId: String,
    ): Flow<Boolean> = map { models ->
        models.any { it.isCompleted.not() && it.campaignId == campaignId && it.isDate }
    }

    /**
     * Members whose birthday has no numeric month-day are dropped.
     */
    private fun Flow<List<CalendarUserDomainModel>>.toBirthdayMonthDayFlow(): Flow<List<Int>> = map { v ->
        v.mapNotNull { it.toNumericMonthDayOfBirthday() }
    }

    /**
     * Triple<DailySticker, PreviewSticker, isAdsShownNow> から表示するシールを選ぶ
     */
    private fun Flow<Triple<CalendarStickerModel?, CalendarStickerModel?, Boolean>>.toSelectedStickerFlow(): Flow<CalendarStickerModel?> =
        map { (dailySticker, previewSticker, isAdsShownNow) ->
            when {
                // 広告掲載中
                isAdsShownNow -> {
                    // Ads take priority over both stickers.
                    null
                }

                // 最新のシールあり
                // previewがあるのなら、dailyと重複してないか確認
                previewSticker != null && previewSticker.stickerId != dailySticker?.stickerId -> {
                    // With no daily sticker, daily?.stickerId is null, so a preview whose
                    // stickerId is not null wins.
                    previewSticker
                }

                // それ以外はdaily
                else -> {
                    // Also reached when the preview shares the daily sticker's id. The daily
                    // sticker may be null.
                    dailySticker
                }
            }
        }
}
