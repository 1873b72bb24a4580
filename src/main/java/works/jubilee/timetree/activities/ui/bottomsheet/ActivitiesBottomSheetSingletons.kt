/*
 * Holds a shared composable lambda for a lazy list item that draws an empty spacer 40 dp tall.
 */
package works.jubilee.timetree.activities.ui.bottomsheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ActivitiesBottomSheetSingletons {
  /**
   * Being a val on an object, it is created once, so every caller gets the same lambda instance.
   */
  val lambda1: @Composable LazyItemScope.() -> Unit =
    { Spacer(modifier = Modifier.requiredHeight(40.dp)) }
}
