/*
 * Draws the add-schedule drawable as a Material icon fixed at 20 dp, with "Calendar Icon" as its
 * accessibility label; it takes no parameters and keeps no state.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.resources3.DrawableIds

internal object CalendarIconLambda {
    @Composable
    fun Content() {
        // Dp(20f) gives the same value as 20.dp, and it matches the share icon's size.
        Icon(
            painter = painterResource(DrawableIds.ic_add_schedule),
            contentDescription = "Calendar Icon",
            modifier = Modifier.size(Dp(20f))
        )
    }
}
