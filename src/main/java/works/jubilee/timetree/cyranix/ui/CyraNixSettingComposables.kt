/*
 * Exposes the back icon, title and preview composables as stored lambdas, for passing wherever a
 * composable parameter is expected.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.runtime.Composable

internal object CyraNixSettingComposables {
  val backIconLambda: @Composable () -> Unit = { BackIconLambda() }
  val titleLambda: @Composable () -> Unit = { TitleLambda() }
  val previewLambda: @Composable () -> Unit = { PreviewLambda() }
}
