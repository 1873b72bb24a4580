/*
 * Holds the dimensions that the home screen's tab row and bottom menu share. Also holds two
 * composable-scoped values: a bottom menu height picked from the window height class, and a
 * notification popup style anchored to the bottom.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import kotlin.time.Duration
import works.jubilee.timetree.app.composables.NotificationPopupDefaults
import works.jubilee.timetree.app.composables.NotificationPopupStyle
import works.jubilee.timetree.app.composables.VerticalPosition

object HomeScreenConstants {
    internal val homeTabViewHorizontalPadding = 2.dp
    internal val bottomMenuVerticalPadding = 4.dp
    /**
     * This value and bottomMenuIconSize are applied together in the modifier of
     * HomeTabComposables' animated tab icon.
     */
    internal val bottomMenuIconPaddingBottom = 4.dp
    internal val bottomMenuIconSize = 28.dp
    internal val tooltipMaxWidth = 240.dp

    /**
     * A Compact height class gets the taller 76.dp, while Medium and Expanded both get 56.dp.
     */
    @Composable
    internal fun bottomMenuHeight(
        heightSizeClass: WindowHeightSizeClass,
    ) = if (heightSizeClass == WindowHeightSizeClass.Compact) {
        76.dp
    } else {
        56.dp
    }

    /**
     * The getter is composable, so each read builds a new style with a 32.dp margin, a zero
     * duration and a bottom position.
     */
    @get:Composable
    internal val toastLikeNotificationStyle: NotificationPopupStyle
        get() = NotificationPopupDefaults.notificationStyleProperties(
            margin = 32.dp,
            duration = Duration.ZERO,
            position = VerticalPosition.Bottom,
        )
}
