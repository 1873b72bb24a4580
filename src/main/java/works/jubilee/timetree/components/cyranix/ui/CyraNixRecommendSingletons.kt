/*
 * Holds two composable lambdas for the recommend preview. The first builds the recommend screen
 * with one sample item and handlers that ignore their input. The second places the first inside a
 * transparent surface.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.Surface
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel

// Preview content for the recommend view.
object CyraNixRecommendSingletons {
  /**
   * The click and cancel handlers do nothing, so taps in this preview have no effect.
   */
  internal val lambda1: @Composable () -> Unit = {
    recommendViewScreen(
      items = listOf(
        CyraNixListModel(
          id = 1L,
          title = "title",
          description = "description",
          backgroundUrl = "",
          hasKana = true,
          hasTitle = true
        )
      ),
      onClick = { _, _ -> },
      onCancelClick = {}
    )
  }

  internal val lambda2: @Composable () -> Unit = {
    Surface(color = Color.Transparent, content = lambda1)
  }
}
