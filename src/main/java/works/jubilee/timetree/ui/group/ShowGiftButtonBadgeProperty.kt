/*
 * A property reference for CalendarViewModel.State.showGiftButtonBadge, whose getter returns an
 * Async.
 */
package works.jubilee.timetree.ui.group

import kotlin.jvm.internal.PropertyReference1Impl

internal object ShowGiftButtonBadgeProperty : PropertyReference1Impl(
    CalendarViewModel.State::class.java, "showGiftButtonBadge",
    "getShowGiftButtonBadge()Lcom/airbnb/mvrx/Async;", 0
) {
    override fun get(receiver: Any?): Any? {
        // Any receiver other than a CalendarViewModel.State throws ClassCastException.
        return (receiver as CalendarViewModel.State).showGiftButtonBadge
    }
}
