/*
 * A property reference for CalendarViewModel.State.viewAction, whose getter returns a
 * CalendarViewModel.ViewAction.
 */
package works.jubilee.timetree.ui.group

import kotlin.jvm.internal.PropertyReference1Impl

internal object ViewActionProperty : PropertyReference1Impl(
    CalendarViewModel.State::class.java, "viewAction",
    "getViewAction()Lworks/jubilee/timetree/ui/group/CalendarViewModel\$ViewAction;", 0
) {
    override fun get(receiver: Any?): Any? {
        // Any receiver other than a CalendarViewModel.State throws ClassCastException.
        return (receiver as CalendarViewModel.State).viewAction
    }
}
