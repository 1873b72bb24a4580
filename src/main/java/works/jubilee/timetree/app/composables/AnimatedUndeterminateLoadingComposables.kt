/*
 * Holds composable lambdas for loading states: two ColumnScope lambdas with empty bodies, and two
 * that show AnimatedUndeterminateLoading with the same raw resource and loading label.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.resources3.Style

public object AnimatedUndeterminateLoadingComposables {
  public val animatedLoadingScopeLambda: @Composable (ColumnScope.() -> Unit) = {
    }

  public val animatedLoadingPlaceholderLambda: @Composable (ColumnScope.() -> Unit) = {
    }

  /**
   * Passes no modifier, so AnimatedUndeterminateLoading uses its own default.
   */
  public val animatedLoadingDefaultLambda: @Composable (() -> Unit) = {
      AnimatedUndeterminateLoading(
        rawRes = Style.scan_document,
        labelRes = StringResources.common_loading,
      )
    }

  /**
   * Matches animatedLoadingDefaultLambda except that it adds 16 dp of padding above and below.
   */
  public val animatedLoadingPaddedLambda: @Composable (() -> Unit) = {
      AnimatedUndeterminateLoading(
        modifier = Modifier
          .padding(vertical = 16.dp),
        rawRes = Style.scan_document,
        labelRes = StringResources.common_loading,
      )
    }
}
