/*
 * Renders one AI-suggested event as a tappable rounded card row: a colored dot, the event's name
 * and term stacked in a column, and a small create button at the end. Tapping the card and tapping
 * the button go to separate callbacks, so the caller decides what each one does. The preview shows
 * a sample event inside the app theme.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import app.theme.AppTextStyles as TextEmphasis
import app.theme.AppTheme as ThemeValues
import works.jubilee.timetree.app.composables.TinyButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.features.home.R

@Composable
fun EventCompletionItem(event: AiCompletionEvent, onClick: () -> Unit, onCreateButtonClick: () -> Unit) {
  // labelColor is an optional ARGB Int, so the Color is rebuilt only when that Int changes; null
  // stays null and the dot falls back to the accent color. For example, 0xFF000000.toInt() gives
  // opaque black.
  val labelColor = remember(event.labelColor) { event.labelColor?.let { Color(it) } }
  Surface(
      onClick = onClick,
      shape = RoundedCornerShape(12.dp),
      color = ThemeValues.colors.surface
  ) {
    // heightIn keeps the row at least 44dp tall even when both text lines are short; the start
    // padding is 16dp and the end padding is 8dp.
    Row(
        modifier =
            Modifier.heightIn(min = 44.dp)
                .padding(start = 16.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
      // An empty 12dp circular Surface is used only to draw the label color as a dot.
      Surface(
          modifier = Modifier.size(12.dp),
          shape = CircleShape,
          color = labelColor ?: ThemeValues.colors.accent
      ) {}
      // weight(1f) gives the column whatever width the dot and button leave, so long text is cut
      // short instead of pushing the button off the row.
      Column(
          modifier = Modifier.weight(1f),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {
        // The name is held to one line and ends with an ellipsis when it is too long.
        Text(
            text = event.name,
            style = with(TextEmphasis) { ThemeValues.typography.body2.asPrimary() },
            lineHeight = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = event.displayEventTerm,
            style = with(TextEmphasis) { ThemeValues.typography.caption.asSecondary() },
            fontSize = 11.sp,
            lineHeight = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
      }
      // The button has its own callback, separate from the card's onClick, so creating the event
      // and opening the card stay distinct actions.
      TinyButton(
          onClick = onCreateButtonClick,
          colors = ButtonDefaults.buttonColors(backgroundColor = ThemeValues.colors.layer3)
      ) {
        Text(
            text = stringResource(id = R.string.AIEPITAPH_CREATE_EVENT),
        )
      }
    }
  }
}

@Preview
@Composable
fun PreviewEventCompletionItem() {
  // The sample uses the epoch for both start and end with UTC as its zone; its term text is a
  // fixed string and is not computed from those instants.
  AppTheme(themeVariant = ThemeVariant.Variant) {
    EventCompletionItem(
      AiCompletionEvent(
        name = "Event Title",
        isAllDay = false,
        startAt = Instant.EPOCH,
        endAt = Instant.EPOCH,
        displayEventTerm = "10:00 AM",
        memo = null,
        location = null,
        url = null,
        originTimeZoneId = ZoneOffset.UTC,
        labelColor = 0xFF000000.toInt(),
      ),
      {},
      {},
    )
  }
}
