/*
 * Builds the default notification popup style by passing its arguments, under other names, to
 * DefaultTooltipStyleProperties.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import androidx.compose.ui.unit.Dp

@Suppress("ObjectPropertyNaming")
object NotificationPopupDefaults {

    /**
     * Arguments map by role rather than name: height sets the user image size (20 dp by default),
     * radius its border width, width its offset, margin the popup's bottom margin, and duration
     * the auto-dismiss request delay.
     */
    @Composable
    internal fun notificationStyleProperties(
        width: Dp = Dp(12f),
        height: Dp = Dp(20f),
        radius: Dp = Dp(2f),
        margin: Dp = Dp(28f),
        duration: Duration = 5.seconds,
        position: VerticalPosition = VerticalPosition.Top,
        theme: NotificationPopupTheme = NotificationPopupTheme.Normal,
    ): NotificationPopupStyle = DefaultTooltipStyleProperties(
        userImageSize = height,
        userImageBorderWidth = radius,
        userImageOffset = width,
        popupBottomMargin = margin,
        autoDismissRequestDuration = duration,
        align = position,
        theme = theme,
    )
}
