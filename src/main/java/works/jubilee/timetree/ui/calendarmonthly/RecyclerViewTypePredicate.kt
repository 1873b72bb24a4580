/*
 * Predicate that is true only for RecyclerView instances, while null and other objects yield
 * false.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewTypePredicate : Function1<Any?, Boolean> {
    override fun invoke(obj: Any?): Boolean {
        return obj is RecyclerView
    }
}
