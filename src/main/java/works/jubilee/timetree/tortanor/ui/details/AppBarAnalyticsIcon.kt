/*
 * Draws the analytics drawable as a material icon tinted with the given color.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds

@Composable
internal fun BoxScope.AppBarAnalyticsIcon(color: Color) {
    Icon(
        painter = painterResource(DrawableIds.ic_analytics),
        contentDescription = "Analytics",
        tint = color
    )
}
