/*
 * Draws a home tab's icon. For the Calendar tab, once a calendar type is known, it also draws a
 * small expand arrow beside the icon, tinted by selection state and light or dark theme.
 */
package works.jubilee.timetree.features.home.composables

import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import app.resources3.DrawableIds
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * A content of the tab icon.
 */
@Composable
internal fun BoxScope.tabIconContent(
    isSelected: Boolean,
    tab: HomeTab,
    calendarType: CalendarViewType?,
    tabAnimationUri: Uri?,
) {
    val isLight = !isSystemInDarkTheme()
    // The icon is drawn even while calendarType is null, using MONTHLY in its place; the arrow
    // below is not drawn in that case.
    tab.iconProvider(isSelected, false, calendarType ?: CalendarViewType.MONTHLY, tabAnimationUri)
    if (tab == HomeTab.Calendar && calendarType != null) {
        // When selected, the tint is primary in light theme and accent in dark. When unselected,
        // it is sub in light and secondary in dark.
        val iconColor =
            if (isSelected) {
                if (isLight) AppTheme.colors.iconTintPrimary
                else AppTheme.colors.iconTintAccent
            } else {
                if (isLight) AppTheme.colors.iconTintSub
                else AppTheme.colors.iconTintSecondary
            }
        // ContentScale.None keeps the drawable at its own size. It is shifted 18dp right and 2dp
        // down inside the Box.
        Image(
            imageDrawerFromResource(resId = DrawableIds.ic_expand),
            modifier = Modifier
                .offset(
                    x = 18.dp,
                    y = 2.dp
                ),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(color = iconColor),
        )
    }
}
