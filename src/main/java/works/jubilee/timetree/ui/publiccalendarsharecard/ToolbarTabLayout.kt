/*
 * Builds a RowScope toolbar slot holding a TabLayout driven by the given pagerState, 36 dp high,
 * with 52 dp of end padding after the tabs.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun ToolbarTabLayout(pagerState: PagerState): @Composable RowScope.() -> Unit =
  {
    TabLayout(
      modifier = Modifier
        .padding(end = 52.dp)
        .height(36.dp),
      pagerState = pagerState
    )
  }
