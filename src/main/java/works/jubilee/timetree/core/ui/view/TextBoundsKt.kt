/*
 * Measures a text range's bounds, calling the CharSequence overload from Android Q on and a String
 * copy before it.
 */
package works.jubilee.timetree.core.ui.view

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build

/**
 * [Paint.getTextBounds] のバージョンをラップしたもの
 */
fun Paint.getTextBoundsCompat(text: CharSequence, start: Int, end: Int, bounds: Rect) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getTextBounds(text, start, end, bounds)
    } else {
        @Suppress("DEPRECATION")
        getTextBounds(text.toString(), start, end, bounds)
    }
}
