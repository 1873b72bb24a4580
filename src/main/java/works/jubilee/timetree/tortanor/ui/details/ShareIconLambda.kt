/*
 * Draws the share drawable as a Material icon fixed at 20 dp, with "Share Icon" as its
 * accessibility label; its size and structure mirror the calendar icon's.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.resources3.DrawableIds

internal object ShareIconLambda {
    @Composable
    fun Content() {
        Icon(
            painter = painterResource(DrawableIds.ic_share),
            contentDescription = "Share Icon",
            modifier = Modifier.size(Dp(20f))
        )
    }
}
