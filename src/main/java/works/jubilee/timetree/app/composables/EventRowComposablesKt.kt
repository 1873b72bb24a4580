/*
 * Composables that lay out an event row: a thin coloured label bar at the start, a title and
 * optional subtitle in the middle, and a row of attendee icons at the end.
 * EventRowWithLabelAndAttendees builds the row from EventLabel, EventDescription and
 * AttendeeProfileIconsRow and passes its label colour, width and attendee list through to them.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.extractor.text.ttml.TextEmphasis
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedString

@Composable
fun EventDescription(eventTitle: CharSequence, eventSubtitle: CharSequence? = null) {
  Text(
    text = eventTitle.asAnnotatedString(),
    style = with(TextEmphasis) { MaterialTheme.typography.body2.asPrimary() },
    fontWeight = FontWeight.Black
  )
  // The subtitle Text is added only when the subtitle is non-null and non-empty, so an empty
  // string adds no blank caption line.
  if (eventSubtitle != null && eventSubtitle.isNotEmpty()) {
    Text(
      text = requireNotNull(eventSubtitle).asAnnotatedString(),
      style = with(TextEmphasis) { MaterialTheme.typography.caption.asSecondary() },
      fontWeight = FontWeight.Bold
    )
  }
}


@Composable
fun EventLabel(modifier: Modifier = Modifier, labelColor: Color, labelWidth: Dp = 4.dp) {
  // The Box has no content and gets its size only from the modifiers; clip comes before background
  // so the fill is drawn with rounded corners.
  Box(
    modifier = modifier
      .fillMaxHeight()
      .width(labelWidth)
      .clip(RoundedCornerShape(12.dp))
      .background(labelColor)
  )
}

/**
 * The subtitle cannot be null here, but passing an empty string leaves the row with just the
 * title.
 */
@Composable
fun EventRowWithLabelAndAttendees(
  title: CharSequence,
  subtitle: CharSequence,
  labelColor: Color,
  modifier: Modifier = Modifier,
  labelWidth: Dp = 4.dp,
  attendees: List<NotificationPopupItem> = listOf()
) {
  // IntrinsicSize.Min makes the row only as tall as its tallest child, so the label's
  // fillMaxHeight matches the text column's height.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    EventLabel(labelColor = labelColor, labelWidth = labelWidth)
    // weight(1f) gives the text column all width left over after the label and the attendee icons,
    // which keeps the icons at the row's end.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight()
        .padding(start = 8.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start
    ) { EventDescription(title, subtitle) }
    AttendeeProfileIconsRow(
      attendees,
      Modifier.padding(start = 8.dp)
    )
  }
}

@Preview(showBackground = true)
@Composable
private fun EventRowWithLabelAndAttendeesPreview() {
  AppTheme {
  }
}
