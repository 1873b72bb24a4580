/*
 * Builds a RowScope toolbar slot holding an IconButton that calls onBackClick when tapped; its
 * content comes from ComposableSingletons.lambda_1.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import works.jubilee.timetree.ui.publiccalendarsharecard.ComposableSingletons

internal fun ToolbarBackButton(onBackClick: () -> Unit): @Composable RowScope.() -> Unit =
  {
    IconButton(
      onClick = onBackClick,
      content = ComposableSingletons.lambda_1
    )
  }
