package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@JvmSynthetic
internal fun Int.dpToPx(context: Context): Float {
  // Example: 8.dpToPx on a density 2.0 screen gives 16f pixels.
  return this * context.resources.displayMetrics.density
}

/** This Dp in pixels at the current composition's density. */
@Composable
internal fun Dp.dpToPx(): Float = with(LocalDensity.current) { toPx() }
