/*
 * Holds one shared composable lambda that shows the calendar-name hint string, resolved from
 * resources when composed.
 */
package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources

internal object CyraNixNameInputSingletons {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Text(text = stringResource(StringResources.calendar_edit_calendar_name_hint))
  }
}
