/*
 * Shows the calendar setting title, read from string resources, as one heavy-weight 16sp line
 * inside a full-width box.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import androidx.compose.ui.Alignment

internal object TitleLambda {
  @Composable
  operator fun invoke() {
    Box(
      modifier = Modifier.fillMaxWidth().padding(end = 52.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      Text(
        text = stringResource(StringResources.pubcal_calendar_setting),
        modifier = Modifier.align(Alignment.Center),
        fontSize = 16.sp,
        fontWeight = FontWeight.W900,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
      )
    }
  }
}
