/*
 * Builds the home screen's tooltip display state as a flow for one calendar id. The
 * TooltipController's showing flow drives it: each new value restarts, through transformLatest, a
 * stream that joins the sample tooltips with the birthday use case's tooltip. That stream then
 * drops any tooltip whose type the controller reports completed. It pairs the remaining candidates
 * with those whose type is currently showing. Because the use case's stream is seeded with an
 * empty list, a state is emitted before the use case produces anything.
 */
package works.jubilee.timetree.features.home.domain

import org.threeten.bp.LocalDate as LocalDate2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import app.calendar4.TooltipType
import works.jubilee.timetree.obvero.usecase.WelroLioBirthdayUseCase
import works.jubilee.timetree.model.MonthlyTooltip
import works.jubilee.timetree.ui.common.TooltipController

/**
 * HomeScreenで表示するツールチップを管理するクラス
 */
class HomeTooltipController @Inject constructor(
    private val flowWelroLioMonthlyCalendarTooltip: WelroLioBirthdayUseCase,
    private val tooltipManager: TooltipController
) : suspend (Long) -> Flow<HomeTooltipController.TooltipDisplayState> {

    /**
     * showingTooltips is always a subset of showableTooltipCandidates, since it is picked from
     * that set by type; e.g. showing types EVENT_SHARE and RETURN_TO_TODAY with only an
     * EVENT_SHARE candidate left give a one-element showingTooltips.
     */
    data class TooltipDisplayState(
        val showingTooltips: Set<MonthlyTooltip>,
        val showableTooltipCandidates: Set<MonthlyTooltip>,
    )

    /**
     * Targets other than the first are computed from today; for example, on the 20th of a month
     * the template tooltip lands on the 16th and the share tooltip on the 11th of next month.
     */
    private fun createSampleTooltips(): Flow<List<MonthlyTooltip>> {
        val sampleTooltips = listOf(
            MonthlyTooltip(
                target = LocalDate2.of(2025, 1, 4),
                tooltipType = TooltipType.VIRTUAL_MEMBER_HOME
            ),
            MonthlyTooltip(
                target = LocalDate2.now().withDayOfMonth(28),
                tooltipType = TooltipType.RETURN_TO_TODAY
            ),
            MonthlyTooltip(
                // 現在時刻から1日15日後を表示
                target = LocalDate2.now().withDayOfMonth(1).plusDays(15),
                tooltipType = TooltipType.CREATE_EVENT_FROM_TEMPLATE
            ),
            MonthlyTooltip(
                // 明日の繰り返しイベントサマリを表示
                target = LocalDate2.now().plusDays(1),
                tooltipType = TooltipType.DAILY_REPETITION_SUMMARY_EVENT
            ),
            MonthlyTooltip(
                // 現在の来月の1日10日後
                target = LocalDate2.now().withDayOfMonth(1).plusMonths(1).plusDays(10),
                tooltipType = TooltipType.EVENT_SHARE
            ),
        )

        // サンプルはENABLE_DEBUG_TOOLTIPSが有効なときだけ流す
        return flowOf(if (ENABLE_DEBUG_TOOLTIPS) sampleTooltips else emptyList())
    }

    private fun observeWelroLioTooltips(timetreeCalendarId: Long): Flow<List<MonthlyTooltip>> {
        // A null tooltip becomes an empty list and a present one a single-element list, so combine
        // can flatten it together with the samples.
        return flowWelroLioMonthlyCalendarTooltip(timetreeCalendarId).mapLatest { tooltip ->
            if (tooltip != null) listOf(tooltip) else emptyList()
        }
    }

    /**
     * ホーム画面で表示可能なすべてのツールチップを取得する
     */
    private fun observeTooltips(timetreeCalendarId: Long): Flow<List<MonthlyTooltip>> =
        combine(
            createSampleTooltips(),
            // 最初に空リストを流しておく
            observeWelroLioTooltips(timetreeCalendarId).onStart {
                // combine waits for every source to emit once, so without this seed no state would
                // appear until the use case first emits.
                emit(emptyList())
            },
        ) { tooltips ->
            tooltips.flatMap { it }
        }

    /**
     * カレンダーidとそれに合致する表示可能なmonthly tooltipを返す
     */
    override suspend operator fun invoke(
        timetreeCalendarId: Long
    ): Flow<TooltipDisplayState> {
        // A new value here cancels the previous inner stream and subscribes to observeTooltips
        // again.
        val showingTooltipFlow = tooltipManager.isShowingFlow

        //TooltipControllerのshowしたmonthly tooltipが変更されたときにflowが再実行される
        return showingTooltipFlow.transformLatest { showingTooltip ->
            emitAll(
                observeTooltips(
                    timetreeCalendarId = timetreeCalendarId
                ).mapLatest {
                    // isCompleted is read again only when the tooltip list or the showing set
                    // emits; toSet also removes equal duplicates.
                    it.filterNot { tooltip -> tooltipManager.isCompleted(tooltip.tooltipType) }.toSet()
                }.mapLatest { displayableTooltips ->
                    TooltipDisplayState(
                        showableTooltipCandidates = displayableTooltips,
                        showingTooltips = showingTooltip.mapNotNull { type ->
                            displayableTooltips.find { item -> item.tooltipType == type }
                        }.toSet(),
                    )
                }
            )
        }
    }

    companion object{
        /**
         * While this is false, createSampleTooltips emits an empty list, so only the use case's
         * tooltip reaches the state.
         */
        private const val ENABLE_DEBUG_TOOLTIPS = false
    }

}
