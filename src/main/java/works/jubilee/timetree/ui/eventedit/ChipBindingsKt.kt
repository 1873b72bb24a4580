/*
 * Applies one color integer as the Chip's background for every view state, through a single-color
 * ColorStateList.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.res.ColorStateList
import com.google.android.material.chip.Chip

fun Chip.bindChipBackgroundColor(chipBackgroundColor: Int) {
    this.chipBackgroundColor = ColorStateList.valueOf(chipBackgroundColor)
}
