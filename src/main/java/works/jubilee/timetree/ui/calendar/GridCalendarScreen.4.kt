package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import works.jubilee.timetree.components.sticker.ui.MonthlyBirthdaySticker
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

// One row of the week: the sticker sits in its day's cell, every other day gets an empty spacer.
@Composable
private fun MonthlyBirthdayStickerRow(
  modifier: Modifier = Modifier,
  selectedDate: LocalDate? = null,
  showWeekNumber: Boolean,
  epochDayRange: LongRange,
  monthlyBirthdayStickerModel: CalendarBirthdayStickerModel,
  drawableHeight: Float,
  onTooltipHide: (() -> Unit)? = null,
  onImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
) {
  Row(
    modifier
      .fillMaxSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    val drawConfig = LocalGridCalendarDrawConfig.current
    // This matches the week-number column so the day cells line up with the grid.
    if (showWeekNumber) Spacer(modifier = Modifier.requiredWidth(drawConfig.weekNumWidth))
    // Every day gets weight 1f. With a 7-day range, a sticker on the third day fills the third
    // seventh of the row.
    epochDayRange.forEach { epochDay ->
      key(epochDay) {
        // Only the model's own day shows the sticker.
        if (epochDay == monthlyBirthdayStickerModel.epochDay) {
          MonthlyBirthdaySticker(
            modifier = Modifier
              .weight(1f)
              .fillMaxHeight(),
            selectedEpochDay = selectedDate?.toEpochDay(),
            model = monthlyBirthdayStickerModel,
            drawableHeight = drawableHeight,
            onTooltipHide = onTooltipHide,
            onImpression = onImpression,
          )
        } else {
          Spacer(
            modifier = Modifier
              .weight(1f)
              .fillMaxHeight(),
          )
        }
      }
    }
  }
}

@Composable
private fun MonthlyBirthdayStickers(
  selectedDate: LocalDate? = null,
  epochDayRange: LongRange,
  showWeekNumber: Boolean,
  monthlyBirthdayStickers: List<CalendarBirthdayStickerModel>,
  spaceHeightCells: Map<DayOfWeek, Float>,
  onTooltipHide: (() -> Unit)? = null,
  onImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
) {
  // Stickers whose epochDay falls outside epochDayRange are dropped, and the filtered list is
  // rebuilt only when monthlyBirthdayStickers changes.
  val birthdayStickers by remember(monthlyBirthdayStickers) {
    mutableStateOf(monthlyBirthdayStickers.filter { it.epochDay in epochDayRange })
  }

  // Each sticker inside the range gets its own full-size row, so several stickers in one week draw
  // as stacked layers. The height is looked up by the sticker's weekday, and a weekday missing
  // from spaceHeightCells gives Float.MAX_VALUE.
  birthdayStickers.forEach { model ->
    val height = spaceHeightCells[LocalDate.ofEpochDay(model.epochDay).dayOfWeek] ?: Float.MAX_VALUE
    MonthlyBirthdayStickerRow(
      modifier = Modifier.fillMaxSize(),
      selectedDate = selectedDate,
      showWeekNumber = showWeekNumber,
      epochDayRange = epochDayRange,
      monthlyBirthdayStickerModel = model,
      drawableHeight = height,
      onTooltipHide = onTooltipHide,
      onImpression = onImpression,
    )
  }
}

@Composable
private fun OptionsLabel(
  modifier: Modifier = Modifier,
  date: LocalDate,
  outOfMonthAlpha: Float,
  getOptionLabel: (date: LocalDate) -> AnnotatedString?,
) {
  val config = LocalGridCalendarDrawConfig.current
  val label = remember(getOptionLabel, date) {
    getOptionLabel(date)
  }
  // outOfMonthAlpha replaces only the alpha of the label color.
  val style = remember(date) {
    config.optionLabelTextStyle.copy(color = config.optionLabelTextStyle.color.copy(alpha = outOfMonthAlpha))
  }
  // A null label draws nothing.
  if (label != null) {
    Text(
      text = label,
      modifier = modifier,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      softWrap = false,
      maxLines = 1,
      style = style,
    )
  }
}
