/*
 * Wraps the leave-calendar button in the TextPrimaryError theme overlay. Each time it composes, it
 * builds a fresh LeaveCalendarButtonLambda with the same two arguments as its content.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resources5.Styles
import works.jubilee.timetree.core.compose.ThemedWith

internal class LeaveCalendarThemeLambda(
    private val isSoleUser: Boolean,
    private val onLeaveCalendarClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ThemedWith(
            theme = Styles.ThemeOverlay_TextPrimaryError,
            content = LeaveCalendarButtonLambda(
                isSoleUser,
                onLeaveCalendarClick
            )
        )
    }
}
