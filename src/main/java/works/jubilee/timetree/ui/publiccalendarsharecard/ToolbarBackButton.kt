package works.jubilee.timetree.ui.publiccalendarsharecard

import ui.layout.f0_2
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import works.jubilee.timetree.ui.publiccalendarsharecard.ComposableSingletons

/**
 * Returns a slot lambda whose only action is handing the tap to onBackClick.
 */
internal fun ToolbarBackButton(onBackClick: () -> Unit): @Composable f0_2.() -> Unit =
  {
    IconButton(
      onClick = onBackClick,
      content = ComposableSingletons.lambda_1
    )
  }
