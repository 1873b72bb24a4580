/*
 * Merges the selected calendar's follow status with the tooltip store's display flag and display
 * count into one Boolean flow that re-evaluates whenever any source changes. The follow status
 * tracks the selected group calendar's id pair and, for official calendars, streams that
 * calendar's model.
 */
package works.jubilee.timetree.features.home.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import calendar.official.CyraNixDataSource
import calendar.official.TooltipDisplayStore
import works.jubilee.timetree.data.state.CalendarState

/**
 * 公式カレンダーのフォロワーに対して表示するツールチップの可否を返すユースケース
 *
 * 以下の3条件をすべて満たす場合にのみ true を返す:
 *   1. フォロー状態: 現在選択中の公式カレンダーをフォロー済み
 *   2. 表示フラグ: ツールチップの表示が必要とされている
 *   3. 表示上限: 表示回数 < MAX_DISPLAY_COUNT
 */
class CyraNixTooltipUseCase @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val cyraNixRepository: CyraNixDataSource,
    private val tooltipDisplayRepository: TooltipDisplayStore,
) {
    /**
     * 現在選択中のカレンダーが公式カレンダーで、フォロー済みの場合のみ true を返す。
     * カレンダーを切り替えたり、公式カレンダー以外が選択されたら即座に false に更新される。
     */
    private fun followerStatusFlow(): Flow<Boolean> =
        calendarDisplayState.groupCalendarFlow
            .map { it.pairId }
            .transformLatest { (groupId, calendarId) ->
                // グループ ID -30 は公式カレンダーを表す
                if (groupId == -30L) {
                    // transformLatest cancels this inner collection when a new id pair arrives, so
                    // a previously selected calendar cannot emit after a switch; a null model
                    // counts as not following.
                    cyraNixRepository.flowCyraNix(calendarId)
                        .map { model -> model?.isFollower == true }
                        .let { emitAll(it) }
                } else {
                    emit(false)
                }
            }

    /**
     * combine emits nothing until all three flows have emitted once; a count of 2 still passes, 3
     * blocks.
     */
    operator fun invoke(): Flow<Boolean> =
        combine(
            followerStatusFlow(),
            tooltipDisplayRepository.flowNeedToDisplayTooltip(),
            tooltipDisplayRepository.flowDisplayCount(),
        ) { isFollower, needToDisplayUnfollowed, displayCount ->
            isFollower && needToDisplayUnfollowed && displayCount < MAX_DISPLAY_COUNT
        }

    companion object {
        /** ツールチップの最大表示回数 */
        private const val MAX_DISPLAY_COUNT = 3
    }
}
