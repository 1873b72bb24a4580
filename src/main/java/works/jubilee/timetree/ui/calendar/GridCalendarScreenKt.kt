package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import works.jubilee.timetree.core.datetime.weekOfYear
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import java.util.Locale
import kotlin.math.roundToInt

@Composable
private fun WeekOfYear(
    modifier: Modifier = Modifier,
    currentLocale: Locale,
    firstDayOfWeek: DayOfWeek,
    today: LocalDate,
    startOfWeek: LocalDate
) {
    val drawConfig = LocalGridCalendarDrawConfig.current
    // Starts at 0 and is set once the label is placed. Reading it inside the offset lambda means a
    // change only re-places the label, with no recomposition. A label 40 px high ends up shifted
    // by -10 px.
    var weekNumTopOffset by remember { mutableFloatStateOf(0f) }
    // Keyed on locale, date and first weekday, so the week number is recomputed only when one of
    // these changes.
    val todayWeekOfYear = remember(currentLocale, today, firstDayOfWeek) {
        today.weekOfYear(firstDayOfWeek, currentLocale)
    }
    val weekOfYear = remember(currentLocale, startOfWeek, firstDayOfWeek) {
        startOfWeek.weekOfYear(firstDayOfWeek, currentLocale)
    }
    // requiredWidth keeps the column at weekNumWidth even if the parent offers a different width.
    Text(
        text = weekOfYear.toString(),
        modifier = modifier
            .requiredWidth(drawConfig.weekNumWidth)
            .wrapContentHeight()
            .offset { IntOffset(0, weekNumTopOffset.roundToInt()) }
            // Shift the label up by a quarter of its measured height
            .onPlaced { weekNumTopOffset = -it.size.height.toFloat() / 4 },
        fontWeight = if (todayWeekOfYear == weekOfYear) FontWeight.ExtraBold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = drawConfig.numWeekLabelTextStyle
    )
}
