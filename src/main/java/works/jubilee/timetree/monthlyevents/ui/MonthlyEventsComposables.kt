/*
 * Draws a monthly calendar grid together with its tooltip, sticker and drag-and-drop layers.
 * MonthlyEventsCalendar hands events, the date range and several composable lambdas (day header,
 * overlay, day cell) to BasicMonthlyEventsCalendar, which calls them back per day or per week. The
 * sticker composables take one week's epoch-day range and draw one full-size row for each sticker
 * in it, placing the sticker in its day's column and weighted spacers in the others.
 * DropSelectableGridCell is the per-day cell that reports taps, long taps and drag entries for its
 * date.
 */
package works.jubilee.timetree.monthlyevents.ui

import kotlinx.collections.immutable.ImmutableList
import android.graphics.Rect
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.composables.dragdrop.DropTarget
import androidx.compose.ui.text.AnnotatedString
import flow.lifecycle.StableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import androidx.collection.ArrayMap
import app.theme.AppTheme as Theme
import app.calendar4.TooltipType
import works.jubilee.timetree.components.sticker.ui.MonthlySticker
import works.jubilee.timetree.components.sticker.ui.MonthlyTargetDayDateSticker
import works.jubilee.timetree.components.sticker.ui.MonthlyTargetDayMainSticker
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig
import works.jubilee.timetree.model.MonthlyTooltip

/**
 * Default for tooltipFlowProvider: the date range is ignored and the returned flow completes
 * without emitting, so no tooltip text is supplied.
 */
private fun emptyTooltipFlow(dateRange: CalendarDateRange): Flow<ArrayMap<LocalDate, AnnotatedString>> = emptyFlow()

/**
 * Lays out one week-wide row holding a single sticker. Every day in range gets an equal weight(1f)
 * column, so the sticker lands under its own day. For example, with range 19000..19006 and
 * model.epochDay 19002, the sticker fills the third column and the other six columns are empty
 * spacers. If the sticker's day is outside range, the row holds only spacers.
 */
@Composable
private fun MonthlyStickerRow(
    modifier: Modifier = Modifier,
    date: LocalDate? = null,
    showWeekNumber: Boolean,
    range: LongRange,
    model: CalendarStickerModel,
    fraction: Float,
    onClick: (() -> Unit)? = null,
    onSelected: ((CalendarStickerModel) -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val drawConfig = LocalCalendarDrawConfig.current
        // The fixed-width spacer matches the grid's week-number column, so the day columns line up
        // with the cells beneath.
        if (showWeekNumber) {
            Spacer(modifier = Modifier.requiredWidth(drawConfig.weekNumWidth))
        }
        for (epochDay in range) {
            // Keys each column by its epoch day so composition state follows the day, not the loop
            // position, when the range shifts.
            key(epochDay) {
                if (epochDay == model.epochDay) {
                    MonthlySticker(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        selectedEpochDay = date?.toEpochDay(),
                        calendarStickerModel = model,
                        maxHeight = fraction,
                        onFadeout = onClick,
                        onStickerSelected = onSelected,
                    )
                } else {
                    // An empty column still takes weight(1f) so that all seven columns stay the
                    // same width.
                    Spacer(modifier = Modifier.weight(1f).fillMaxHeight())
                }
            }
        }
    }
}

/**
 * Emits one MonthlyStickerRow per sticker whose day falls in range, each with fillMaxSize.
 * Stickers outside the week produce nothing, and an empty list emits no rows.
 */
@Composable
internal fun MonthlyStickers(
    date: LocalDate? = null,
    range: LongRange,
    showWeekNumber: Boolean,
    stickers: List<CalendarStickerModel>,
    fractions: Map<LocalDate, Float>,
    onClick: (() -> Unit)? = null,
    onSelected: ((CalendarStickerModel) -> Unit)? = null,
) {
    // The filtered list is cached by remember and rebuilt only when the stickers key compares
    // unequal to the previous one.
    val visibleStickers = remember(stickers) { mutableStateOf(stickers.filter { it.epochDay in range }) }
    visibleStickers.value.forEach { model ->
        val fraction = fractions[LocalDate.ofEpochDay(model.epochDay)] ?: Float.MAX_VALUE
        MonthlyStickerRow(
            modifier = Modifier.fillMaxSize(),
            date = date,
            showWeekNumber = showWeekNumber,
            range = range,
            model = model,
            fraction = fraction,
            onClick = onClick,
            onSelected = onSelected,
        )
    }
}

/**
 * Emits one MonthlyTargetDayMainStickersRow per target-day sticker whose epoch day lies in range.
 * The JSON loader and the three callbacks are passed through unchanged.
 */
@Composable
internal fun MonthlyTargetDayMainStickers(
    range: LongRange,
    showWeekNumber: Boolean,
    targetDayStickers: List<TargetDayStickerModel>,
    getMonthlyTargetDayStickerJsonString: suspend (String) -> String,
    onClick: ((TargetDayStickerModel) -> Unit)?,
    onPlayed: ((TargetDayStickerModel) -> Unit)?,
    onHidden: ((TargetDayStickerModel) -> Unit)?,
) {
    // Cached by remember and refiltered only when targetDayStickers changes; models outside the
    // week are dropped here.
    val visibleTargetDays =
        remember(targetDayStickers) {
            mutableStateOf(
                targetDayStickers.filter { it.epochDay in range },
            )
        }
    visibleTargetDays.value.forEach { model ->
        MonthlyTargetDayMainStickersRow(
            modifier = Modifier.fillMaxSize(),
            showWeekNumber = showWeekNumber,
            range = range,
            model = model,
            getJson = getMonthlyTargetDayStickerJsonString,
            onClick = onClick,
            onPlayed = onPlayed,
            onHidden = onHidden,
        )
    }
}

/**
 * Same column layout as MonthlyStickerRow: a week-number spacer when enabled, then one weight(1f)
 * column per day. The target-day sticker is placed in the column whose epoch day matches the
 * model, and the null-safe invokes let any callback be absent.
 */
@Composable
private fun MonthlyTargetDayMainStickersRow(
    modifier: Modifier = Modifier,
    showWeekNumber: Boolean,
    range: LongRange,
    model: TargetDayStickerModel,
    getJson: suspend (String) -> String,
    onClick: ((TargetDayStickerModel) -> Unit)?,
    onPlayed: ((TargetDayStickerModel) -> Unit)?,
    onHidden: ((TargetDayStickerModel) -> Unit)?,
) {
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val drawConfig = LocalCalendarDrawConfig.current
        if (showWeekNumber) {
            Spacer(modifier = Modifier.requiredWidth(drawConfig.weekNumWidth))
        }
        for (epochDay in range) {
            key(epochDay) {
                if (epochDay == model.epochDay) {
                    MonthlyTargetDayMainSticker(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        targetDayStickerModel = model,
                        getStickerJsonString = getJson,
                        onStickerEndPlay = { onClick?.invoke(it) },
                        onStickerHide = { onPlayed?.invoke(it) },
                        onImpression = { onHidden?.invoke(it) },
                    )
                } else {
                    Spacer(modifier = Modifier.weight(1f).fillMaxHeight())
                }
            }
        }
    }
}

/**
 * 月カレンダーの表示部分。
 *
 * @param calendarDateRange カレンダーに表示する日付の範囲
 * @param showTooltips ツールチップを表示するかどうか
 * @param dragTargetInfo DnDの情報
 * @param selectedDate 選択された日付
 * @param isDateSelectable 日付が選択可能かどうかを判定する関数
 * @param isEnabled 有効かどうか
 * @param reloadSignal リロードのシグナル
 * @param targetDayStickers 表示するスタンプ
 * @param getMonthlyTargetDayStickerJsonString スタンプのJSON文字列を取得するための関数
 * @param onMonthlyTargetDayStickerPlayed スタンプが再生された時の処理
 * @param onMonthlyTargetDayStickerHide スタンプが非表示にされた時の処理
 * @param onMonthlyTargetDayStickerClick スタンプがタップされた時の処理
 * @param onBackgroundClick 背景がクリックされた時の処理
 * @param onStickerSelected スタンプが選択された時の処理
 * @param showingTooltips 表示中のツールチップ
 * @param tooltips 表示候補のツールチップ
 * @param onTooltipShown ツールチップ表示時に呼び出す
 * @param onTooltipDismissed ツールチップ非表示時に呼び出す
 * @param onCellClick グリッドの各セルがクリックされた時の処理
 * @param onCellSelected グリッドの各セルが選択された時の処理
 * @param tooltipFlowProvider ツールチップのFlowの構成元
 * @param eventsSplitter スタッキングModel算出関数
 * @param onCellDrop グリッドの各セルにドロップされた時の処理
 */
@Composable
fun MonthlyEventsCalendar(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent>,
    calendarDateRange: CalendarDateRange,
    showTooltips: Boolean = false,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    selectedDate: LocalDate? = null,
    isDateSelectable: ((LocalDate) -> Boolean)? = null,
    isEnabled: Boolean = true,
    reloadSignal: StableFlow<Unit> = StableFlow(),
    targetDayStickers: List<TargetDayStickerModel> = emptyList(),
    getMonthlyTargetDayStickerJsonString: suspend (String) -> String,
    onMonthlyTargetDayStickerPlayed: ((TargetDayStickerModel) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((TargetDayStickerModel) -> Unit)? = null,
    onMonthlyTargetDayStickerClick: ((TargetDayStickerModel) -> Unit)? = null,
    stickers: List<CalendarStickerModel> = emptyList(),
    onBackgroundClick: (() -> Unit)? = null,
    onStickerSelected: ((CalendarStickerModel) -> Unit)? = null,
    showingTooltips: Set<MonthlyTooltip> = emptySet(),
    tooltips: Set<MonthlyTooltip> = emptySet(),
    onTooltipShown: (TooltipType) -> Unit = {},
    onTooltipDismissed: (TooltipType) -> Unit = {},
    onCellSelected: ((LocalDate, Boolean) -> Unit)? = null,
    onCellClick: ((LocalDate) -> Unit)? = null,
    tooltipFlowProvider: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>> = ::emptyTooltipFlow,
    eventsSplitter: suspend (
        events: List<CalendarEvent>,
        yearMonth: YearMonth,
        dateRange: DateRange,
        maxColCount: Int,
    ) -> StackedEventCells,
    onCellDrop: ((DropData) -> Unit)? = null,
) {
    // Picks the first tooltip in the set's iteration order, or null when showTooltips is false. It
    // is recomputed only when either key changes.
    val nextShowableTooltip =
        remember(showTooltips, tooltips) {
            if (showTooltips) {
                tooltips.firstOrNull()
            } else {
                null
            }
        }
    // Relaunches whenever the candidate or the set of showing tooltips changes. It reports the
    // candidate's type only while no tooltip is showing; with one already on screen, nothing is
    // reported until that set becomes empty again.
    LaunchedEffect(nextShowableTooltip, showingTooltips) {
        nextShowableTooltip?.let {
            if (showingTooltips.isEmpty()) {
                onTooltipShown(nextShowableTooltip.tooltipType)
            }
        }
    }

    // Hands the grid drawing to BasicMonthlyEventsCalendar. Each nullable callback is replaced
    // with a no-op lambda where the receiving parameter takes a non-null function. dayHeader and
    // dayOverlay each build a composable function and then invoke it with the arguments the grid
    // passes in.
    BasicMonthlyEventsCalendar(
        modifier = modifier,
        calendarDisplayConfig = calendarDisplayConfig,
        events = events,
        calendarDateRange = calendarDateRange,
        showRepetitionSummary = showTooltips,
        refreshTrigger = reloadSignal,
        dateFilter = isDateSelectable,
        spanMultiDay = isEnabled,
        eventsFlow = tooltipFlowProvider,
        eventsSplitter = eventsSplitter,
        dayHeader = { date, rowIndex, columnIndex ->
            MonthlyEventsDayContent(
                calendarDisplayConfig = calendarDisplayConfig,
                calendarDateRange = calendarDateRange,
                focusedPage = showTooltips,
                showableTooltipCandidates = tooltips,
                showingTooltips = showingTooltips,
                selectedDate = selectedDate,
                dragTargetInfo = dragTargetInfo,
                dateClickListener = onCellSelected ?: { _, _ -> },
                dateLongClickListener = onCellClick ?: {},
                onDropTargetUpdated = onCellDrop ?: {},
                onTooltipDismissed = onTooltipDismissed,
            )(this, date, rowIndex, columnIndex)
        },
        dayOverlay = { visible, currentRange, spaceHeightCells ->
            MonthlyStickerLayer(
                selectedDate = selectedDate,
                calendarDisplayConfig = calendarDisplayConfig,
                monthlyStickers = stickers,
                onMonthlyStickerTooltipDisabled = onBackgroundClick ?: {},
                onMonthlyStickerImpression = onStickerSelected ?: {},
                monthlyTargetDayStickers = targetDayStickers,
                getMonthlyTargetDayStickerJsonString = getMonthlyTargetDayStickerJsonString,
                onMonthlyTargetDayStickerPlayed = onMonthlyTargetDayStickerPlayed ?: {},
                onMonthlyTargetDayStickerHide = onMonthlyTargetDayStickerHide ?: {},
                onMonthlyTargetDayStickerImpression = onMonthlyTargetDayStickerClick ?: {},
            )(visible, currentRange, spaceHeightCells)
        },
        dayCell = { isShown, date, dayNumHeight ->
            if (isShown) {
                // Only target-day stickers flagged isDate are drawn in the day cell; find returns
                // the first one whose epoch day equals this cell's date.
                val model =
                    targetDayStickers.find { monthlyTargetDayStickerModel ->
                        monthlyTargetDayStickerModel.isDate && monthlyTargetDayStickerModel.epochDay == date.toEpochDay()
                    }
                // A cell that is not shown, or has no matching date sticker, draws nothing here.
                if (model != null) {
                    // The grid supplies the day-number height in pixels; it is converted to dp so
                    // the sticker matches that height.
                    MonthlyTargetDayDateSticker(
                        modifier = Modifier.height(dayNumHeight.pxToDp()),
                        targetDayStickerModel = model,
                        getStickerJsonString = getMonthlyTargetDayStickerJsonString,
                        onStickerEndPlay = { onMonthlyTargetDayStickerPlayed?.invoke(it) },
                        onStickerHide = { onMonthlyTargetDayStickerHide?.invoke(it) },
                    )
                }
            }
        },
    )
}

@Composable
fun MonthlyEventsCalendarPreview() {
    AppTheme {
    }
}

/**
 * One day cell inside a RowScope. weight(1f) gives it an equal share of the week row. A tap
 * reports the date with its current selection flag, and a long tap reports the date alone; both
 * are ignored when isEnabled is false. A drag entering the cell reports a DropData for this date.
 */
@Composable
internal fun RowScope.DropSelectableGridCell(
    modifier: Modifier = Modifier,
    date: LocalDate,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    onSelected: ((LocalDate, Boolean) -> Unit)? = null,
    onClick: ((LocalDate) -> Unit)? = null,
    onDrop: ((DropData) -> Unit)? = null,
) {
    val colors = Theme.colors
    // onSurface at 7% alpha serves both as the selected background and as the drop-target
    // highlight. It is remembered without keys, so it is taken from the colors of the first
    // composition.
    val color = remember { colors.onSurface.copy(alpha = 0.07f) }

    // Keying on date discards the remembered lambdas when the cell is reused for another day.
    key(date) {
        // The tap actions are only re-created when the date or the selection changes.
        val onTap = remember<() -> Unit>(isSelected, date) { { onSelected?.invoke(date, isSelected) } }
        // Recreated only when the date changes.
        val onLongTap = remember<() -> Unit>(date) { { onClick?.invoke(date) } }
        // Unselected cells pass Color.Unspecified instead of the tint.
        val containerColor = if (isSelected) color else Color.Unspecified
        DropTarget(
            modifier = modifier.weight(1f).fillMaxHeight().combinedClickable(
                enabled = isEnabled,
                role = Role.Tab,
                onLongClick = onLongTap,
                onClick = onTap,
            ),
            backgroundColor = containerColor,
            dropTargetBackgroundColor = color,
            dragInfo = dragTargetInfo,
            onEnterDropTarget = { rectInParent ->
                onDrop?.let {
                    // Converts the float bounds to an integer Rect. toInt truncates toward zero,
                    // so a left edge of 10.7 becomes 10.
                    val rect =
                        Rect(
                            rectInParent.left.toInt(),
                            rectInParent.top.toInt(),
                            rectInParent.right.toInt(),
                            rectInParent.bottom.toInt(),
                        )
                    // Reported on entry into the drop target, and only when onDrop is non-null;
                    // exiting the cell reports nothing.
                    onDrop(DropData(date, rect))
                }
            },
            onExitDropTarget = { },
            content = { _, _ -> },
        )
    }
}
