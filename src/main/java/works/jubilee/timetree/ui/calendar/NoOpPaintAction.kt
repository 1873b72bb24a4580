/*
 * Paint action that leaves the given paint unchanged.
 */
package works.jubilee.timetree.ui.calendar

import android.graphics.Paint

internal object NoOpPaintAction : (Paint) -> Unit {
    override fun invoke(paint: Paint) {}
}
