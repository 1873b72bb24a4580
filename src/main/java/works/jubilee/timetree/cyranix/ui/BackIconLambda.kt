/*
 * Draws a back-arrow icon that mirrors for right-to-left layouts, with "Back" as its accessibility
 * description.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.material.Icon
import X.Icons
import Y.ArrowBack
import androidx.compose.runtime.Composable

internal object BackIconLambda {
  @Composable
  operator fun invoke() {
    Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = "Back")
  }
}
