/*
 * Shows a member-added toast in the dialog's context each time it is invoked, and the passed
 * instance is not read.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.OvenInstance

class MemberAddToastHandler(
    private val dialog: DailyCalendarDialog,
) : Function1<OvenInstance, Unit> {
    override fun invoke(instance: OvenInstance) {
        // requireContext throws when the dialog is no longer attached.
        val context = dialog.requireContext()
        ToastUtils.show(context, StringResources.event_activity_event_member_add)
    }
}
