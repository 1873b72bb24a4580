package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable

/**
 * A collection of composable lambdas used in the Home main content.
 */
internal object HomeMainContentSingletons {

  /**
   * Displays a filled "interested" icon.
   */
  val interestedIcon: @Composable () -> Unit = { InterestedIconLambda() }

  /**
   * Displays an "add" icon.
   */
  val addIcon: @Composable () -> Unit = { AddIconLambda() }

}
