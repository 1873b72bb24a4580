/*
 * Holds reusable composable lambdas for the bottom menu: a bold label showing the Add tab's title,
 * an icon picked from the calendar view type's info, and a fixed create icon.
 */
package works.jubilee.timetree.features.home.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import works.jubilee.timetree.R.drawable as DrawableRes
import works.jubilee.timetree.app.composables.BottomMenuIcon
import works.jubilee.timetree.app.composables.BottomMenuLabel
import works.jubilee.timetree.data.state.CalendarTypeInfo
import works.jubilee.timetree.data.state.CalendarViewType

object HomeTabSingletons {

    /**
     * The Boolean parameter is ignored, so the label stays bold and unchanged whether or not it is
     * selected.
     */
    internal val bottomMenuLabel: @Composable (Boolean) -> Unit = {
        BottomMenuLabel(
            stringResource(HomeTab.Add.titleResId()),
            FontWeight.Bold,
        )
    }

    internal val calendarTypeIcon: @Composable (Boolean, CalendarViewType, Uri?) -> Unit = { selected, calendarType, _ ->
        CalendarTypeInfo.calendarTypeInfo(calendarType).run {
            // Selection only chooses between the two icons of one CalendarTypeInfo, and the Uri
            // argument is unused.
            BottomMenuIcon(if (selected) selectedIcon else unselectedIcon)
        }
    }

    /**
     * All three arguments are ignored, so this icon never varies with selection or view type.
     */
    internal val createIcon: @Composable (Boolean, CalendarViewType, Uri?) -> Unit = { _, _, _ ->
        BottomMenuIcon(DrawableRes.ic_menu_create)
    }

}
