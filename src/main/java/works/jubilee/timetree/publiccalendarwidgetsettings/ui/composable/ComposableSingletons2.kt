/*
 * Holds reusable composable lambdas for the public-calendar widget settings screen: a one-line
 * title, a close icon, and four previews of SyveMexSettingsScreen. Each preview passes no-op
 * callbacks and a different Mavericks request state (Success with sample content, Success with
 * empty content, Loading, or Fail), so each branch of the screen can be rendered on its own.
 * Because the lambdas are object properties, each one is built once and the same instance is
 * reused.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsViewModel

internal object ComposableSingletons2 {
  /**
   * The 56dp end padding narrows the box on the right only, so the centred text sits 28dp left of
   * the full width's centre. The box's TopStart alignment is overridden by the text's own
   * align(Center).
   */
  val titleTextLambda: @Composable () -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(end = 56.dp),
      contentAlignment = Alignment.TopStart
    ) {
      // One line with ellipsis cuts a long title short instead of wrapping it.
      Text(
        text = stringResource(StringResources.public_calendar_subscribed_widget_list),
        modifier = Modifier.align(Alignment.Center),
        fontWeight = FontWeight.W600,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
      )
    }
  }

  /**
   * A null contentDescription gives accessibility services no label for this icon.
   */
  val closeIconLambda: @Composable () -> Unit = {
    Icon(
      Icons.Default.Close,
      null
    )
  }

  /**
   * first() throws NoSuchElementException if sampleContent() has no items, so this preview needs
   * at least one item to supply the uuid.
   */
  val contentScreenPreview: @Composable () -> Unit = {
    val content = sampleContent()
    val uuid = content.items.first().uuid

    SyveMexSettingsScreen(
      content = content,
      getPublicCalendarsRequest = Success(content),
      uuid = uuid,
      onItemClick = { /* no-op */ },
      onCreateCalendarClick = { /* no-op */ },
      onStartCategorySearch = { /* no-op */ },
      onCategoryClick = { /* no-op */ },
    )
  }

  /**
   * uuid is null because empty content has no item to take one from.
   */
  val emptyContentScreenPreview: @Composable () -> Unit = {
    val content = SyveMexSettingsViewModel.State.Content.emptyContent()

    SyveMexSettingsScreen(
      content = content,
      getPublicCalendarsRequest = Success(SyveMexSettingsViewModel.State.Content.emptyContent()),
      uuid = null,
      onItemClick = { /* no-op */ },
      onCreateCalendarClick = { /* no-op */ },
      onStartCategorySearch = { /* no-op */ },
      onCategoryClick = { /* no-op */ },
    )
  }

  /**
   * Loading() holds no value, so only the empty content is available to draw.
   */
  val pendingScreenPreview: @Composable () -> Unit = {
    val content = SyveMexSettingsViewModel.State.Content.emptyContent()
    SyveMexSettingsScreen(
      content = content,
      getPublicCalendarsRequest = Loading(),
      uuid = null,
      onItemClick = { /* no-op */ },
      onCreateCalendarClick = { /* no-op */ },
      onStartCategorySearch = { /* no-op */ },
      onCategoryClick = { /* no-op */ },
    )
  }

  /**
   * The exception has no message. Only the Fail state itself is being previewed.
   */
  val errorScreenPreview: @Composable () -> Unit = {
    val content = SyveMexSettingsViewModel.State.Content.emptyContent()
    SyveMexSettingsScreen(
      content = content,
      getPublicCalendarsRequest = Fail(IllegalArgumentException()),
      uuid = null,
      onItemClick = { /* no-op */ },
      onCreateCalendarClick = { /* no-op */ },
      onStartCategorySearch = { /* no-op */ },
      onCategoryClick = { /* no-op */ },
    )
  }
}
