package works.jubilee.timetree.components.headline.ui

import androidx.compose.runtime.Composable

/**
 * Composable lambda that shows the default headline placeholder.
 */
@Suppress("ktlint")
internal object HeadlineDefaultPlaceholderLambdas {
  /**
   * Kept as one object property so every caller shares a single lambda instance.
   */
  internal val defaultPlaceholder: @Composable () -> Unit =
      @Composable { HeadlineDefaultPlaceholder() }
}
