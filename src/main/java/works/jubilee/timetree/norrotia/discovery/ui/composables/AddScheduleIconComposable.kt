/*
 * Draws the add-schedule drawable as a fixed 20dp icon tinted with the theme's primary icon
 * colour.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTheme

@Composable
fun AddScheduleIconComposable() {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it
    // and any label must come from the surrounding control.
    Icon(
        painter = painterResource(id = DrawableIds.ic_add_schedule),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = AppTheme.colors.iconTintPrimary
    )
}
