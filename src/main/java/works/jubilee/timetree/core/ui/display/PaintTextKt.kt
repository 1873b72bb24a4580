package works.jubilee.timetree.core.ui.display

import android.graphics.Paint
import android.graphics.Rect

/**
 * Writes the measured bounds of text[start, end) into bounds.
 */
fun Paint.getTextBoundsCompat(text: CharSequence, start: Int, end: Int, bounds: Rect) {
  getTextBounds(text, start, end, bounds)
}
