/*
 * Holds two reusable composable lambdas: one draws nothing, and the other draws AdPlaceholder at
 * full width, with its height taken from a dimension resource.
 */
package works.jubilee.timetree.ui.eventdetail

import a1.dimensionResource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Composable lambdas used by the event detail ad view.
internal object ComposableSingletons {
  val emptyContent: @Composable () -> Unit = {}

  val adPlaceholderContent: @Composable () -> Unit = {
    AdPlaceholder(
      Modifier
        .fillMaxWidth()
        .height(dimensionResource(coreresources.R.dimen.main_street_top_ad_height))
    )
  }
}
