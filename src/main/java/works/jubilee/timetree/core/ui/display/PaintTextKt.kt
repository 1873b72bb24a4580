/*
 * Measures a text range's bounds, passing the CharSequence directly from Android Q on and a String
 * copy of it before that.
 */
package works.jubilee.timetree.core.ui.display

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build

fun Paint.getTextBoundsCompat(text: CharSequence, start: Int, end: Int, bounds: Rect) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    getTextBounds(text, start, end, bounds)
  } else {
    getTextBounds(text.toString(), start, end, bounds)
  }
}
