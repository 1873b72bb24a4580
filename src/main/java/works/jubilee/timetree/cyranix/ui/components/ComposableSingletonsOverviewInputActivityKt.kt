/*
 * Holds a single composable placeholder text, resolved from string resources when it composes.
 */
package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R

/**
 * The lambda is created once with the object and reused on every read.
 */
object ComposableSingletonsOverviewInputActivityKt {
   // Placeholder shown in the empty overview field.
   internal val overviewPlaceholder: @Composable () -> Unit = {
      Text(stringResource(R.string.pubcal_overview_placeholder))
   }
}
