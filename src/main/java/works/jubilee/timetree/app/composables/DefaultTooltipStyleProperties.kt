/*
 * Implements NotificationPopupStyle from fixed constructor values, and each composable getter
 * hands its value back as State. Each getter wraps its value with rememberUpdatedState. The State
 * object therefore survives recomposition at that call site, and its value tracks the latest
 * argument passed there.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import kotlin.time.Duration

/**
 * Every property is a private val, so an instance always reports the same values; changing any
 * value means building a new instance.
 */
internal class DefaultTooltipStyleProperties(
    private val userImageSize: Dp,
    private val userImageBorderWidth: Dp,
    private val userImageOffset: Dp,
    private val popupBottomMargin: Dp,
    private val autoDismissRequestDuration: Duration,
    private val align: VerticalPosition,
    private val theme: NotificationPopupTheme,
): NotificationPopupStyle {
    @Composable
    override fun align(): State<VerticalPosition> {
        // Readers of this State recompose only when a different instance supplies a different
        // value at this call site.
        return rememberUpdatedState(align)
    }

    @Composable
    override fun autoDismissRequestDuration(): State<Duration> {
        return rememberUpdatedState(autoDismissRequestDuration)
    }

    @Composable
    override fun popupBottomMargin(): State<Dp> {
        return rememberUpdatedState(popupBottomMargin)
    }

    @Composable
    override fun theme(): State<NotificationPopupTheme> {
        return rememberUpdatedState(theme)
    }

    @Composable
    override fun userImageBorderWidth(): State<Dp> {
        return rememberUpdatedState(userImageBorderWidth)
    }

    @Composable
    override fun userImageOffset(): State<Dp> {
        return rememberUpdatedState(userImageOffset)
    }

    @Composable
    override fun userImageSize(): State<Dp> {
        return rememberUpdatedState(userImageSize)
    }
}
