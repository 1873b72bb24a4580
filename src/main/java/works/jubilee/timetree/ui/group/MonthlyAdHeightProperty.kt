/*
 * A property reference for MonthlyAdViewModel.State.monthlyAdHeight, carrying its name and JVM
 * getter signature.
 */
package works.jubilee.timetree.ui.group

import kotlin.jvm.internal.PropertyReference1Impl

internal object MonthlyAdHeightProperty : PropertyReference1Impl(
    MonthlyAdViewModel.State::class.java, "monthlyAdHeight",
    "getMonthlyAdHeight()Lworks/jubilee/timetree/ui/group/MonthlyAdViewModel\$MonthlyAdHeight;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Any receiver other than a MonthlyAdViewModel.State throws ClassCastException.
        return (receiver as MonthlyAdViewModel.State).monthlyAdHeight
    }
}
