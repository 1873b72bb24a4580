/*
 * Holds two reusable composable lambdas: lambda1 stacks a strong-emphasis and a plain bottom
 * action button, each shown enabled and then disabled, 10 dp apart; lambda2 draws lambda1 inside a
 * Material Surface.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

object ComposableSingletonsBottomActionButtons {


  @JvmField
  val lambda1: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.spacedBy(10.dp),
      horizontalAlignment = Alignment.Start
    ) {
      // The click handlers are empty, so these buttons only render their states and do nothing
      // when tapped.
      StrongEmphasisBottomActionButton(
        text = "Enabled",
        onClick = {},
        enabled = true
      )
      StrongEmphasisBottomActionButton(
        text = "Disabled",
        onClick = {},
        enabled = false
      )
      BottomActionButton(
        text = "Enabled",
        onClick = {},
        enabled = true
      )
      BottomActionButton(
        text = "Disabled",
        onClick = {},
        enabled = false
      )
    }
  }


  @JvmField
  val lambda2: @Composable () -> Unit = {
    Surface {
      lambda1()
    }
  }
}
