/*
 * Sets a paint's transfer mode to PorterDuff SRC, so its drawing replaces destination pixels
 * instead of blending with them.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal object SrcXfermodeSetter : (Paint) -> Unit {
    override fun invoke(paint: Paint) {
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }
}
