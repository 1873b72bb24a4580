/*
 * Property reference over State that reads color by casting its argument, so a non-State argument
 * fails the cast.
 */
package works.jubilee.timetree.tortanor.ui.edit

import kotlin.jvm.internal.PropertyReference1Impl
import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal object ColorProperty: PropertyReference1Impl(State::class.java, "color", "getColor()Ljava/lang/Integer;", 0) {
    override fun get(state: Any?): Any? {
        return (state as State).color
    }
}
