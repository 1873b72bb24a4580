/*
 * Holds two composable lambdas as object fields: one shows calendar search results for a fixed
 * key, one draws a back arrow.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.Composable
import material.Icon
import androidx.compose.material.icons.Icons
import ui.icons.ArrowBack

object ComposableSingletons {
  internal val lambda1294258281: @Composable () -> Unit = {
    CalendarSearchResultsContent(resultKey = "2023/12")
  }

  /**
   * The content description gives screen readers a label for this icon.
   */
  internal val lambda1247554519: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
}
