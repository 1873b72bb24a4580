package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources

internal object CyraNixOverviewInputSingletons {
  /**
   * Holds one shared composable lambda that shows the pubcal_overview_placeholder string, resolved
   * from resources when composed.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Text(text = stringResource(StringResources.pubcal_overview_placeholder))
  }
}
