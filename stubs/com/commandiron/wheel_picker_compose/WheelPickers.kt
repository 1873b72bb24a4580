// Stand-in for WheelPickerCompose (com.commandiron.wheel_picker_compose, not served by the
// registry): a text wheel and a date wheel with the parameters the recurrences picker passes.
// Rows scroll and snap; the row in the centre is the selection.
package com.commandiron.wheel_picker_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.commandiron.wheel_picker_compose.core.SelectorProperties
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import java.time.format.TextStyle as DayTextStyle
import java.util.Locale
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import org.threeten.bp.LocalDate

/**
 * The centre row of [rowCount] is the selection. When a scroll ends, [onScrollFinished] gets the
 * centred index; a non-null answer moves the wheel to that index.
 */
@Composable
fun WheelTextPicker(
    texts: List<String>,
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    size: DpSize = DpSize(128.dp, 128.dp),
    rowCount: Int = 3,
    textStyle: TextStyle = TextStyle.Default,
    textColor: Color = Color.Unspecified,
    selectedTextStyle: TextStyle = textStyle,
    selectedTextColor: Color = textColor,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
) {
    val rowHeight = size.height / rowCount
    val padding = rowCount / 2
    val state = rememberLazyListState(startIndex.coerceIn(0, (texts.size - 1).coerceAtLeast(0)))
    val selected = state.firstVisibleItemIndex
    LaunchedEffect(state) {
        // The first value is the resting state at composition; only the ends of later scrolls count.
        snapshotFlow { state.isScrollInProgress }.drop(1).filter { !it }.collect {
            onScrollFinished(state.firstVisibleItemIndex.coerceIn(0, texts.lastIndex))
                ?.let { state.animateScrollToItem(it) }
        }
    }
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            val border = selectorProperties.border
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .background(selectorProperties.color, selectorProperties.shape)
                    .then(if (border != null) Modifier.border(border, selectorProperties.shape) else Modifier),
            )
        }
        LazyColumn(
            modifier = Modifier.width(size.width).height(size.height),
            state = state,
            flingBehavior = rememberSnapFlingBehavior(state),
        ) {
            items(texts.size + padding * 2) { position ->
                val index = position - padding
                Box(Modifier.fillMaxWidth().height(rowHeight), contentAlignment = Alignment.Center) {
                    if (index in texts.indices) {
                        Text(
                            text = texts[index],
                            style = if (index == selected) selectedTextStyle else textStyle,
                            color = if (index == selected) selectedTextColor else textColor,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Year, month and day wheels. Every change reports the date they show; a day past the end of the
 * chosen month becomes that month's last day.
 */
@Composable
fun WheelDatePicker(
    value: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    yearsRange: IntRange = 1922..2122,
    pickerSize: DpSize = DpSize(256.dp, 128.dp),
    rowCount: Int = 3,
    textStyle: TextStyle = TextStyle.Default,
    textColor: Color = Color.Unspecified,
    selectedTextStyle: TextStyle = textStyle,
    selectedTextColor: Color = textColor,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    locale: Locale = Locale.getDefault(),
) {
    var date by remember { mutableStateOf(value) }
    val years = yearsRange.toList()
    val wheelSize = DpSize(pickerSize.width / 3, pickerSize.height)

    fun select(year: Int = date.year, month: Int = date.monthValue, day: Int = date.dayOfMonth): Int? {
        val firstOfMonth = LocalDate.of(year, month, 1)
        date = firstOfMonth.withDayOfMonth(day.coerceAtMost(firstOfMonth.lengthOfMonth()))
        onDateSelected(date)
        return null
    }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        WheelTextPicker(
            texts = years.map { it.toString() },
            startIndex = years.indexOf(date.year).coerceAtLeast(0),
            size = wheelSize,
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectedTextStyle = selectedTextStyle,
            selectedTextColor = selectedTextColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { select(year = years[it]) },
        )
        WheelTextPicker(
            texts = java.time.Month.entries.map { it.getDisplayName(DayTextStyle.SHORT, locale) },
            startIndex = date.monthValue - 1,
            size = wheelSize,
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectedTextStyle = selectedTextStyle,
            selectedTextColor = selectedTextColor,
            selectorProperties = selectorProperties,
            onScrollFinished = { select(month = it + 1) },
        )
        WheelTextPicker(
            texts = (1..31).map { it.toString() },
            startIndex = date.dayOfMonth - 1,
            size = wheelSize,
            rowCount = rowCount,
            textStyle = textStyle,
            textColor = textColor,
            selectedTextStyle = selectedTextStyle,
            selectedTextColor = selectedTextColor,
            selectorProperties = selectorProperties,
            // A day past the month's end was clamped: the wheel moves to the day kept.
            onScrollFinished = { index -> select(day = index + 1); (date.dayOfMonth - 1).takeIf { it != index } },
        )
    }
}
