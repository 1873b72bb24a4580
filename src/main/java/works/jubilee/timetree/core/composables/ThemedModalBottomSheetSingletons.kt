/*
 * Holds one shared composable lambda that draws the bottom sheet handle with 6 dp padding on every
 * side, so callers can pass the same instance each time.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ThemedModalBottomSheetSingletons {
  val bottomSheetHandleContent =
      @Composable {
        BottomSheetHandle(
            modifier = Modifier.padding(6.dp),
        )
      }
}
