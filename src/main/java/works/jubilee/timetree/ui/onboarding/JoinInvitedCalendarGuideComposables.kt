/*
 * Wraps the invited-calendar join guide in a bottom sheet as a reusable composable.
 */
package works.jubilee.timetree.ui.onboarding

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.BottomSheet

internal object JoinInvitedCalendarGuideComposables {
    internal val guideBottomSheet: @Composable () -> Unit = {
        BottomSheet {
            // The help handler is empty, so tapping help in this sheet does nothing.
            JoinInvitedCalendarGuideScreen {}
        }
    }
}
