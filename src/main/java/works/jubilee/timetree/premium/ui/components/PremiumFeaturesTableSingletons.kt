/*
 * Holds two stored composable lambdas: the second draws the first, the feature comparison table
 * content, inside a Material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

public object PremiumFeaturesTableSingletons {
  internal val `lambda-1`: @Composable () -> Unit = {
    PremiumFeatureComparisonTableContent()
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    Surface(content = `lambda-1`)
  }
}
