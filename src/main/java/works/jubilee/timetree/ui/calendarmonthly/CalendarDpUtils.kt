package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context

@JvmSynthetic
internal fun Int.dpToPx(context: Context): Float {
  // Example: 8.dpToPx on a density 2.0 screen gives 16f pixels.
  return this * context.resources.displayMetrics.density
}
