/*
 * Provides two composable icon lambdas, share and add-schedule, each drawing a 20dp drawable
 * tinted with the theme's primary icon color. Because they are vals on a singleton object, every
 * read returns the same lambda instance.
 */
package works.jubilee.timetree.publicevent.interested.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTheme
import androidx.compose.material.Icon

// Icon lambdas shared by the interested list screen.
internal object ListScreenSingletons {

    /**
     * The null content description marks the icon as decorative for accessibility, and the tint is
     * read from AppTheme only when the lambda runs inside composition.
     */
    val shareIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_share),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTintPrimary,
        )
    }

    val addScheduleIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_add_schedule),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTintPrimary,
        )
    }
}
