/*
 * Draws the displayed date string as a full-width band whose background is the calendar background
 * color from LocalCalendarDrawConfig, so it matches a calendar drawn under the same provider.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig

internal class DisplayedDateSurface(private val displayedDateString: String) {
  @Composable
  operator fun invoke() {
    Surface(
      modifier = Modifier.fillMaxWidth(),
      color = LocalCalendarDrawConfig.current.calendarBackgroundColor,
    ) {
      DisplayedDateText(displayedDateString).invoke()
    }
  }
}
