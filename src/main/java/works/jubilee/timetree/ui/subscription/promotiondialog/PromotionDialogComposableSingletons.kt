/*
 * Holds composable lambdas that preview the all-features promotion dialog with a fixed title and
 * no-op click handlers; the surfaced variant wraps the same preview in a Surface.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources

/**
 * Preview content of the all-features promotion dialog.
 */
internal object PromotionDialogComposableSingletons {

  internal val allFeaturesDialogPreview: @Composable () -> Unit = {
    PremiumPromotionAllFeaturesDialogScreen(
      PremiumContent.PromotionContent.All,
      title = stringResource(StringResources.premium_subscription_title),
      onPrimaryClick = {},
      onSecondaryClick = {},
    )
  }

  /**
   * Reuses the lambda above as the Surface content.
   */
  internal val surfacedAllFeaturesDialogPreview: @Composable () -> Unit = {
    Surface(content = allFeaturesDialogPreview)
  }
}
