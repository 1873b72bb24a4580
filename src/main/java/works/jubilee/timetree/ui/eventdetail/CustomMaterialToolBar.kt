/*
 * A MaterialToolbar that still runs the toolbar's own touch handling but always reports each touch
 * as unhandled, so touches pass on to views beneath it.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.R.attr as ThemeAttrs

class CustomMaterialToolBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ThemeAttrs.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    // The return value is ignored, but the toolbar still processes the event.
    super.onTouchEvent(ev)
    // Report the touch as unhandled so it reaches the views behind the toolbar.
    return false
  }
}
