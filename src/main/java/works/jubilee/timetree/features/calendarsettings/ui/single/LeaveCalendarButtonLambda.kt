/*
 * Renders the leave-calendar action as a text button whose label depends on isSoleUser.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.SectionItemTextButton

internal class LeaveCalendarButtonLambda(
    private val isSoleUser: Boolean,
    private val onLeaveCalendarClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SectionItemTextButton(
            text =
                when {
                    // A sole user gets the delete label and anyone else gets the leave label. The
                    // resource id is passed unresolved, and the same callback fires in either
                    // case.
                    isSoleUser ->
                        StringResources.calendar_edit_delete
                    else ->
                        StringResources.calendar_edit_leave
                },
            onClick = onLeaveCalendarClick
        )
    }
}
