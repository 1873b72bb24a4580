/*
 * Describes the visual and timing settings a notification popup reads. Every getter is composable
 * and returns a State, so implementations can change values over time and readers recompose.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import kotlin.time.Duration

internal interface NotificationPopupStyle {
    @Composable
    fun userImageSize(): State<Dp>

    @Composable
    fun userImageBorderWidth(): State<Dp>

    @Composable
    fun popupBottomMargin(): State<Dp>

    @Composable
    fun userImageOffset(): State<Dp>

    @Composable
    fun theme(): State<NotificationPopupTheme>

    @Composable
    fun align(): State<VerticalPosition>

    /**
     * Gives the duration after which the popup asks to be dismissed.
     */
    @Composable
    fun autoDismissRequestDuration(): State<Duration>
}
