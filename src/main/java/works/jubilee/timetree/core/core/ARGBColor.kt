/*
 * Pairs an RGB int with an alpha from 0 to 1 and merges them into one ARGB int, scaling alpha to
 * 0–255.
 */
package works.jubilee.timetree.core.core

import android.graphics.Color

data class ARGBColor(val rgb: Int, val alpha: Float = 1f) {
  init {
    require((0f <= alpha) && (alpha) <= 1f) { "Alpha must be between 0 and 1" }
  }

  fun toARGB(): Int {
    return Color.argb((alpha * 0xFF).toInt(), Color.red(rgb), Color.green(rgb), Color.blue(rgb))
  }
}
