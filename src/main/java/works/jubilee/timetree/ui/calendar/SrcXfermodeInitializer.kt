/*
 * Sets a paint's transfer mode to SRC, so drawing replaces destination pixels, alpha included,
 * instead of blending.
 */
package works.jubilee.timetree.ui.calendar

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

internal object SrcXfermodeInitializer : (Paint) -> Unit {
    override fun invoke(paint: Paint) {
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }
}
