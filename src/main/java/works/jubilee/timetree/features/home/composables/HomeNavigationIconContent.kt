/*
 * Draws a home tab's navigation icon, plus a small tinted expand glyph for the calendar tab when a
 * calendar type is known. The tab's own icon provider draws the main icon from its selection
 * state, gift availability, calendar type and an optional animation Uri. The glyph's tint depends
 * on both selection and the system dark theme setting.
 */
package works.jubilee.timetree.features.home.composables

import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import app.resources3.DrawableIds as DrawableResources
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeScreenConstants
import works.jubilee.timetree.features.home.ui.HomeTab

internal class HomeNavigationIconContent(
    private val tab: HomeTab,
    private val isSelected: Boolean,
    private val canShowGift: Boolean,
    private val calendarType: CalendarType?,
    private val tabAnimationUri: Uri?,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(
        boxScope: BoxScope,
    ) {
        var isDarkTheme = isSystemInDarkTheme()
        // A null calendar type falls back to MONTHLY for the icon provider, but in that case the
        // expand glyph below is not drawn.
        tab.iconProvider.invoke(
            isSelected,
            canShowGift,
            calendarType ?: CalendarType.MONTHLY,
            tabAnimationUri,
        )
        if (tab == HomeTab.Calendar && calendarType != null) {
            // There are four tint choices. Selected uses the accent tint in dark theme and the
            // primary tint in light theme; unselected uses the secondary tint in dark theme and
            // the sub tint in light theme.
            var color = if (isSelected) {
                if (isDarkTheme) {
                    LocalAppColors.current.iconTintAccent
                } else {
                    LocalAppColors.current.iconTintPrimary
                }
            } else if (isDarkTheme) {
                LocalAppColors.current.iconTintSecondary
            } else {
                LocalAppColors.current.iconTintSub
            }
            // ContentScale.None draws the glyph at its intrinsic size. The glyph is shifted 18dp
            // right and moved down by the bottom-menu icon padding less 4dp.
            Image(
                imageDrawerFromResource(
                    resource = DrawableResources.ic_expand,
                ),
                modifier = Modifier.offset(
                    x = 18.dp,
                    y = HomeScreenConstants.bottomMenuIconPaddingBottom - 4.dp,
                ),
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(
                    color = color,
                ),
            )
        }
    }
}
