/*
 * Holds two composable lambdas: lambda1 places a close button with an empty click handler at a
 * Box's top start, and lambda2 draws lambda1 inside a Surface.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object ComposableSingletonsDialogCloseButton {


  @JvmField
  val lambda1: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.TopStart) {
      DialogCloseButton(onClick = {})
    }
  }


  @JvmField
  val lambda2: @Composable () -> Unit = {
    Surface {
      lambda1()
    }
  }
}
