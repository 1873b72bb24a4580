/*
 * Holds three fixed composable lambdas as shared values: a back-arrow icon, plus row-scoped
 * Discard and Cancel labels styled from the app theme.
 */
package works.jubilee.timetree.cyranix.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors

internal object CyraNixComponentsSingletons {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.ArrowBack,
      contentDescription = "Back",
    )
  }

  /**
   * Discard label uses the error color read from LocalAppColors at composition, and the primary
   * body1 style.
   */
  @JvmField
  val lambda2: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(StringResources.common_discard),
      color = LocalAppColors.current.materialColors.error,
      style = with(AppTextStyles) { MaterialTheme.typography.body1.asPrimary() }
    )
  }

  /**
   * Cancel label sets no color and uses the secondary body1 style.
   */
  @JvmField
  val lambda3: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(StringResources.cancel),
      style = with(AppTextStyles) { MaterialTheme.typography.body1.asSecondary() }
    )
  }
}
