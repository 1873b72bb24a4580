/*
 * Predicate usable as a plain function value; null yields false because `is` fails on null.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.recyclerview.widget.RecyclerView

/**
 * 対象が RecyclerView インスタンスかどうかを判定する Function1。
 */
object RecyclerViewFilter : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = p1 is RecyclerView
}
