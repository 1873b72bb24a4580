/*
 * Holds the composable content for the memo list screen: a body that hosts a HomeMemoView inside
 * Compose, and a 32 dp add icon for the floating button.
 */
package works.jubilee.timetree.ui.memo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources3.DrawableIds
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import works.jubilee.timetree.ui.home.HomeMemoView
import kotlin.math.roundToInt

internal object MemoListScreenSingletons {

  /**
   * The factory creates the view once without attaching it to a fragment, and the update block
   * sets its bottom padding to the rounded pixel value read on each composition.
   */
  @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
  internal var lambda_1025801246: @Composable (PaddingValues) -> Unit =
      { scaffoldPadding ->
        // The hosted view pads itself by the scaffold's bottom inset, in pixels.
        val bottomSpace = scaffoldPadding.calculateBottomPadding()
        val bottomSpacePx = bottomSpace.dpToPx().roundToInt()

        val modifier = Modifier.fillMaxSize()

        AndroidView(
            factory = { context -> HomeMemoView(context, attachToFragment = false) },
            modifier = modifier,
            update = { view -> view.navigationBarPadding = bottomSpacePx },
        )
      }

  /**
   * With contentDescription null, the icon gives accessibility services no label of its own.
   */
  @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
  internal var lambda_819642990: @Composable () -> Unit =
      {
        Icon(
            painter = painterResource(id = DrawableIds.ic_add),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
      }
}
