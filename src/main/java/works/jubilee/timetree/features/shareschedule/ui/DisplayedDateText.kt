/*
 * Draws the given date string as centered, black-weight text in the theme's primary body2 style,
 * with 16.dp of vertical padding; DisplayedDateSurface uses it as its content.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

internal class DisplayedDateText(
  private val displayedDateString: String,
) {
  @Composable
  operator fun invoke() {
    // Only vertical padding is applied, and the string is shown exactly as passed in.
    Text(
      text = displayedDateString,
      modifier = Modifier.padding(vertical = 16.dp),
      fontWeight = FontWeight.Black,
      textAlign = TextAlign.Center,
      style = AppTheme.typography.body2.asPrimary(),
    )
  }
}
