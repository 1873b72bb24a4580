/*
 * Holds composable lambdas that draw global-menu buttons with fixed values. They are stored as
 * values rather than declared as functions, so a caller invokes them from inside a composition.
 * They cover an empty body, a single my-schedule button at 44 dp, and a 360 dp wide row of three
 * menu items that carries a notifications map.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.resources3.DrawableIds
import app.resources4.StringResources

@Suppress("ClassName")
internal object GlobalMenuButtonLambdas {
    val emptyLambda: @Composable () -> Unit = {
    }

    val myScheduleLambda =

        @Composable {
            GlobalMenuButton(
                icoRes = DrawableIds.ic_menu_calendar_monthly_on,
                labelRes = StringResources.global_menu_button_my_schedule,
                Modifier.size(44.dp)
            )
        }
    val rowLambda = @Composable {
        // The notifications map lists MySchedule twice, and mapOf keeps only the last pair for a
        // key, so the map has two entries and Discovery has none.
        GlobalMenuButtonRow(
            buttons = listOf(
                GlobalMenuItem.MySchedule,
                GlobalMenuItem.Discovery,
                GlobalMenuItem.News
            ),
            modifier = Modifier.width(360.dp),
            notifications = mapOf(
                GlobalMenuItem.MySchedule to false,
                GlobalMenuItem.MySchedule to false,
                GlobalMenuItem.News to true
            )
        )
    }
}
