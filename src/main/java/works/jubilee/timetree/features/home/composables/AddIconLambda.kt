/*
 * Draws the filled Add icon from the Material icon set, invoked like a function through its
 * operator invoke.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

internal object AddIconLambda {
  @Composable
  operator fun invoke() {
    Icon(
      Icons.Filled.Add,
      "",
    )
  }
}
