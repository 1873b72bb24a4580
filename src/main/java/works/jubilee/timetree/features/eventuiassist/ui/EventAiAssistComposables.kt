package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources5.ColorRes
import drawables.Drawables
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.squeezed

object EventAiAssistComposables {

  internal val reorderHandleIconContent: @Composable () -> Unit = {
    Image(
      painter = painterResource(Drawables.ic_drag_handle),
      contentDescription = "Reorder",
      modifier = Modifier.size(20.dp),
      colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary)
    )
  }

  /**
   * Gives 8dp of space above and below the divider between checklist rows.
   */
  internal val checklistDividerItemContent: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(
      paddingTop = 8.dp,
      paddingBottom = 8.dp
    )
  }

  /**
   * The icon has no description because the label next to it names the action. The weighted spacer
   * takes the rest of the row, keeping the icon and label at the start.
   */
  internal val addItemButtonContent: @Composable RowScope.() -> Unit =  {
    Image(
      imageVector = Icons.Filled.Add,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      colorFilter = ColorFilter.tint(colorResource(ColorRes.ui_color_6))
    )
    Text(
      text = stringResource(StringResources.checklist_add),
      modifier = Modifier.padding(start = 9.dp),
      style = with(AppTextStyles) { AppTheme.typography.body1.asNeutral() }.squeezed()
    )

    Spacer(modifier = Modifier.weight(1f))
  }

  /**
   * Draws nothing, so the empty state takes no space.
   */
  internal val emptyPlaceholderContent: @Composable () -> Unit = {}

}
