/*
 * Holds prebuilt composable lambdas: a calendar icon and an extended floating action button that
 * uses it.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

internal object ExtendedFloatingActionButtonSingletons {
    /**
     * Draws a 24 dp image with no content description.
     */
    val calendarIcon: @Composable () -> Unit = @Composable {
        Image(painter = painterResource(id = DrawableIds.ic_menu_calendar_monthly_on), modifier = Modifier.size(24.dp), contentDescription = null)
    }

    val openCalendarButton: @Composable () -> Unit = @Composable {
        // The button reuses calendarIcon, shows a fixed label and does nothing on click.
        ExtendedFloatingActionButton(text = AnnotatedString("カレンダーを開く"), onClick = {}, icon = calendarIcon)
    }
}
