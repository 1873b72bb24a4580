package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable

/**
 * Composable lambdas for [HomeMainNavigation].
 */
internal object HomeMainNavigationSingletons {

  /**
   * Shows [HomeMainNavigation] on the calendar tab in monthly view with no-op callbacks.
   */
  val homeMainNavigationPreview: @Composable () -> Unit = { HomeMainNavigationPreviewLambda() }

}
