/*
 * Draws the analytics drawable as an icon inside a Box, tinted with the color passed at
 * construction.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds

internal class AnalyticsIcon(
    private val color: Color,
) {

    @Composable
    fun BoxScope.invoke() {
        // Icon applies the tint as a color filter, so the drawable's own colors are replaced by
        // color.
        Icon(
            painter = painterResource(id = DrawableIds.ic_analytics),
            contentDescription = "Analytics",
            tint = color
        )
    }
}
