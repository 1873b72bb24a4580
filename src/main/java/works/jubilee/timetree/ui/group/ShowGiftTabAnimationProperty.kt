/*
 * A property reference for CalendarViewModel.State.showGiftTabAnimation, whose getter returns an
 * Async.
 */
package works.jubilee.timetree.ui.group

import kotlin.jvm.internal.PropertyReference1Impl

internal object ShowGiftTabAnimationProperty : PropertyReference1Impl(
    CalendarViewModel.State::class.java, "showGiftTabAnimation",
    "getShowGiftTabAnimation()Lcom/airbnb/mvrx/Async;", 0
) {
    override fun get(receiver: Any?): Any? {
        // Any receiver other than a CalendarViewModel.State throws ClassCastException.
        return (receiver as CalendarViewModel.State).showGiftTabAnimation
    }
}
