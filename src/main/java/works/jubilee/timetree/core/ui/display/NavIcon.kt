/*
 * Pairs each navigation icon option with the drawable resource drawn for it.
 */
package works.jubilee.timetree.core.ui.display

import androidx.annotation.DrawableRes
import works.jubilee.timetree.core.ui.R

enum class NavIcon(
  @param:DrawableRes val resId: Int
) {
  Back(R.drawable.ic_back),
  Close(R.drawable.ic_close)
}
