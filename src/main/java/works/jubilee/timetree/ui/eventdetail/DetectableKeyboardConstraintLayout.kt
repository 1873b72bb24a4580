/*
 * Detects the soft keyboard by watching this layout's own height across measure passes. Any jump
 * larger than the min_keyboard_height dimension counts as the keyboard opening or closing. The
 * first such jump is kept as the keyboard height, and each jump is reported as a signed change to
 * the listener given to setOnKeyboardStateListener.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import works.jubilee.timetree.R

class DetectableKeyboardConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

  interface OnKeyboardStateListener {
    fun onMeasureChange(heightChange: Int, open: Boolean)
  }

  /**
   * -1 means no measure pass has run yet, so the first pass sees a change of zero.
   */
  private var beforeMeasuredHeight = -1
  private var keyboardListener: OnKeyboardStateListener? = null
  private val minKeyboardHeight = resources.getDimensionPixelSize(R.dimen.min_keyboard_height)
  private var measuredKeyboardHeight = -1

  val keyboardHeight: Int
    get() {
      return if (measuredKeyboardHeight > 0) {
        measuredKeyboardHeight
      } else {
        minKeyboardHeight
      }
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    if (beforeMeasuredHeight == -1) {
      beforeMeasuredHeight = measuredHeight
    }

    // Positive when the layout shrank: 1200 before and 600 now gives 600, which is reported as
    // open; the reverse gives -600 and closed.
    val changedHeight = beforeMeasuredHeight - measuredHeight
    beforeMeasuredHeight = measuredHeight

    // A height change larger than the minimum keyboard height counts as the keyboard opening or closing
    if (abs(changedHeight) > minKeyboardHeight) {
      // Only the first qualifying change is recorded, so keyboardHeight keeps that value even if
      // later jumps differ.
      if (measuredKeyboardHeight == -1) {
        measuredKeyboardHeight = abs(changedHeight)
      }

      keyboardListener?.onMeasureChange(changedHeight, changedHeight > 0)
    }
  }

  fun setOnKeyboardStateListener(listener: OnKeyboardStateListener) {
    this.keyboardListener = listener
  }

}
