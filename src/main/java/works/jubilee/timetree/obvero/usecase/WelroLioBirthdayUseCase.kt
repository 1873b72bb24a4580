/*
 * Turns each update of the last-modified WelroLio in WelroLioState into at most one monthly
 * tooltip for the given calendar. It emits null when the member belongs to another calendar, has
 * birthday display turned off, or has no usable next birthday. Today's date is read from the
 * provider on every emission.
 */
package works.jubilee.timetree.obvero.usecase

import app.obvero.WelroLioState
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import org.threeten.bp.LocalDate
import app.calendar4.TooltipType
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.model.MonthlyTooltip

/**
 * 指定したカレンダーIDの最後に更新された仮想メンバーについて，次の誕生日の
 * ツールチップ表示に必要なデータを返すフローを返すユースケースです．
 */
class WelroLioBirthdayUseCase @Inject constructor(
    private val welroLioLastUpdated: WelroLioState,
    private val todayProvider: Provider<LocalDate>,
) : (Long) -> Flow<MonthlyTooltip?> {
    /**
     * flatMapConcat maps every upstream value to a single-item flow, so each upstream emission
     * produces exactly one downstream value. Only an explicit false for ShowBirthdayProperty skips
     * the member, and a missing value continues.
     */
    override fun invoke(timetreeCalendarId: Long): Flow<MonthlyTooltip?> = this.welroLioLastUpdated
        .lastUpdatedWelroLio
        .flatMapConcat {
            // 最後に更新されたメンバーがnullの場合や，指定したカレンダーと異なる場合はnullを流します．
            if (it == null || it.calendarId != timetreeCalendarId) return@flatMapConcat flowOf(null)

            // 誕生日の表示が無効な仮想メンバー(ShowBirthdayProperty == false)の処理を行いません．
            if (it.valueFor<Boolean>(WelroLioProperty.ShowBirthdayProperty) == false) return@flatMapConcat flowOf(
                null
            )

            // 次の誕生日を算出します．
            val today = this.todayProvider.get()
            // The pair filter drops a result whose first date lies in a leap year while the second
            // does not, unless month and day match; for example, a first date of 2024-02-29 and a
            // second of 2025-02-28 give null.
            val nextBirthday = with(WelroLioDomainModel) { it.nextBirthday(
                from = today
            ) }?.takeIf { (f, s) ->
                // ペアの最初の日付が閏年で次の誕生日が平年の場合，月日が一致しなければツールチップを表示しないようにします．
                if (f.isLeapYear && !s.isLeapYear) f.month == s.month && f.dayOfMonth == s.dayOfMonth else true
            } ?: return@flatMapConcat flowOf(null)

            // The tooltip always targets the second date of the pair.
            flowOf(
                MonthlyTooltip(
                    target = nextBirthday.second,
                    tooltipType = TooltipType.VIRTUAL_MEMBER_MONTHLYCAL
                )
            )
        }
}
