/*
 * Wraps one Label for editing: name and color edits are written straight into the wrapped Label,
 * and each change method reports whether the value differed.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.util.ColorHelper

internal class LabelItem(
        val label: Label,
        @StringRes private var hintTextResId: Int
) {
    var isLabelEditTextFocused = false

    val labelColor get() = ColorHelper.getLabelColor(label.color)
    val labelHint get() = hintTextResId
    /**
     * The clear button needs both focus and a non-empty name.
     */
    val isClearButtonShow: Boolean get() = isLabelEditTextFocused && label.name.isNotEmpty()

    fun changeLabelColor(@ColorInt color: Int): Boolean {
        val diff = label.color == null || label.color != color
        label.color = color
        return diff
    }

    fun updateLabelHint(@StringRes id: Int) {
        // Only a label without a name takes the new hint; a named label keeps its current hint.
        if (label.name.isEmpty()) {
            this.hintTextResId = id
        }
    }

    fun updateLabelName(name: String): Boolean {
        val diff = label.name != name
        label.name = name
        return diff
    }
}
