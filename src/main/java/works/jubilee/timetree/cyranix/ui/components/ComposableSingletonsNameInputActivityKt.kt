package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R

/**
 * One shared lambda instance, so the hint text is resolved from resources when it is composed.
 */
object ComposableSingletonsNameInputActivityKt {
   // Hint shown in the empty calendar name field.
   internal val nameHint: @Composable () -> Unit = {
      Text(stringResource(R.string.calendar_edit_calendar_name_hint))
   }
}
