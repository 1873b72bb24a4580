/*
 * Emits whether the tooltip should be shown. The value is recomputed whenever the current group
 * calendar's follow state, the stored display flag or the stored display count changes. Each
 * calendar's pairId is split into a user ID and a calendar ID. Only a user ID of -30 makes it
 * observe the follow state; any other ID gives false.
 */
package works.jubilee.timetree.features.home.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import calendar.official.CyraNixDataSource as CyraNixRepository
import app.elvidex.CyraNixTooltipRepository
import works.jubilee.timetree.data.state.CalendarStateManager

/**
 * 公式カレンダーのツールチップを表示するかどうかを判定する UseCase.
 */
class TooltipVisibilityUseCase @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val cyraNixRepository: CyraNixRepository,
    private val tooltipDisplayRepository: CyraNixTooltipRepository,
) {

    operator fun invoke(): Flow<Boolean> {
        // combine emits nothing until each of the three flows has emitted once. For example, a
        // followed calendar with the flag true and a count of 2 gives true, while a count of 3
        // gives false.
        return combine(
            observeCyraNixFollowed(),
            tooltipDisplayRepository.flowNeedToDisplayTooltip(),
            tooltipDisplayRepository.flowDisplayCount(),
        ) { isCyraNixFollowed, needToDisplay, displayCount ->
            isCyraNixFollowed && needToDisplay && displayCount < MAX_DISPLAY_COUNT
        }
    }

    private fun observeCyraNixFollowed(): Flow<Boolean> {
        return calendarDisplayState.groupCalendarFlow
            .map { it.pairId }
            .transformLatest { (userId, calendarId) ->
                // 先頭の ID が -30 のときだけ公式カレンダーのフォロー状態を監視する
                val flow = if (userId == -30L) {
                    cyraNixRepository.flowCyraNix(calendarId)
                        .map { it?.isFollower ?: false }
                } else {
                    flowOf(false)
                }
                emitAll(flow)
            }
    }

    companion object {
        private const val MAX_DISPLAY_COUNT = 3
    }
}
