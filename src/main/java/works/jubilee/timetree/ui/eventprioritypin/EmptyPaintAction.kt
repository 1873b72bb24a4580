/*
 * A paint action that leaves the given Paint unchanged.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.graphics.Paint

internal object EmptyPaintAction : (Paint) -> Unit {
    override fun invoke(paint: Paint) = Unit
}
