/*
 * Holds the composable pieces of a manager list screen, each stored once as a value: a centered
 * bold title, a back-arrow icon, a leave label, an overflow-menu icon, an invite label and a
 * preview of the screen with sample managers. Because the object creates each lambda once, callers
 * reuse the same lambda instances instead of building new ones.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel

/**
 * The object creates every lambda when it is first accessed, and each one stays the same instance
 * from then on.
 */
internal object CyraNixManagerListScreenSingletons {
  /**
   * The end padding of 52dp narrows the Box, so the title centers in the remaining width. For a
   * 400dp-wide screen the text centers at 174dp, which is 26dp left of the screen's midpoint.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().padding(end = 52.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      // Long titles stay on a single line and end in an ellipsis instead of wrapping.
      Text(
        text = stringResource(StringResources.global_menu_public_calendar_list_item_organizer),
        modifier = Modifier.align(Alignment.Center),
        fontWeight = FontWeight.W900,
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
  }

  /**
   * The auto-mirrored arrow flips direction in right-to-left layouts.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Back")
  }

  /**
   * The RowScope receiver means this lambda can only run inside Row-scoped content, such as a
   * button's content slot.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(StringResources.public_calendar_organizer_list_leave),
      fontSize = 14.sp,
      fontWeight = FontWeight.W500,
      textAlign = TextAlign.Center,
    )
  }

  /**
   * Shows the vertical three-dot icon, labelled "More" for accessibility services.
   */
  internal val lambda_4: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "More")
  }

  /**
   * Uses the default text style, unlike the leave label's explicit size, weight and centering.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(StringResources.public_calendar_organizer_list_invite_button),
    )
  }

  // Preview content filled with sample managers and no-op callbacks.
  internal val lambda_6: @Composable () -> Unit = {
    CyraNixManagerListScreen(
      listOf(
        CyraNixManagerDomainModel(0L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(1L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(2L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(3L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(4L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(5L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(6L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(7L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(8L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(9L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(0L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(1L, "uuid1", "manager1", ""),
        CyraNixManagerDomainModel(2L, "uuid1", "manager1", ""),
      ),
      {},
      {},
      {},
      { _, _ -> },
    )
  }
}
