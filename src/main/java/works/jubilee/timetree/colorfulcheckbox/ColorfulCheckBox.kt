/*
 * Tints the enabled, checked state of a Material checkbox with a caller-chosen base color.
 * setBaseColor stores the color and rebuilds the tint at once only while the view is attached;
 * otherwise onAttachedToWindow applies it.
 */
package works.jubilee.timetree.colorfulcheckbox

import com.google.android.material.color.MaterialColors
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox
import works.jubilee.timetree.R

class ColorfulCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.checkboxStyle
) : MaterialCheckBox(context, attrs, defStyleAttr) {

    /**
     * Zero means unset, so updateButtonTint returns early and keeps the current tint.
     */
    private var baseColor = 0

    private fun updateButtonTint() {
        if (baseColor == 0)
            return

        val checkMarkColor = MaterialColors.getColor(this, R.attr.colorSurface)
        buttonTintList = buttonTintList?.let { tintList ->
            ColorStateList(
                ENABLED_CHECKED_STATES,
                ENABLED_CHECKED_STATES.mapIndexed { index, state ->
                    val colorForState = tintList.getColorForState(state, 0)
                    // Index 0 is enabled-and-checked. baseColor is layered at full alpha over the
                    // surface color, so an opaque base color shows unchanged. The other states
                    // keep their existing colors, and a null tint list stays null.
                    when (index) {
                        0 -> MaterialColors.layer(checkMarkColor, baseColor, 1f)
                        else -> colorForState
                    }
                }.toIntArray()
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateButtonTint()
    }

    fun setBaseColor(color: Int) {
        baseColor = color
        if (isAttachedToWindow)
            updateButtonTint()
    }

    companion object {
        /**
         * The when in updateButtonTint relies on this order.
         */
        private val ENABLED_CHECKED_STATES: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )
    }
}
