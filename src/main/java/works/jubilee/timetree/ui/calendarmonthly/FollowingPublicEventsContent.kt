/*
 * Renders the given public event instances as a modal dialog body. It takes the context, the date
 * title currently shown and the system default zone from the dialog.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.view.ModalDialogScope
import works.jubilee.timetree.db.PublicEventInstance

class FollowingPublicEventsContent(
    private val dialog: DailyCalendarDialog,
    private val instances: List<PublicEventInstance>,
) {
    @Composable
    operator fun invoke(scope: ModalDialogScope) {
        val context = dialog.requireContext()
        // Reads the title text at composition time, so it matches whatever the binding shows then.
        val dateTitle = dialog.getBinding().dateTitle.text.toString()
        val systemDefaultZone = dialog.systemDefaultZoneIdProvider.get()
        // Activities opened from the view are started through the dialog.
        FollowingPublicEventsView(
            context,
            dateTitle,
            systemDefaultZone,
            StartActivityReference(dialog),
            instances,
        )
    }
}
