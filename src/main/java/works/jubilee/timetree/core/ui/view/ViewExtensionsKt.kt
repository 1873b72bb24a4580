/*
 * View helpers for layout callbacks and attach/detach callbacks tied to the view's lifecycle,
 * outline clipping into pills or rounded corners, a click listener that ignores repeat taps,
 * visibility tests against the window's visible frame, and deferred child removal. Each global
 * layout registration is paired with a GlobalLayoutDetachListener that removes it when the view
 * detaches. The debounced click shares one AtomicBoolean per listener, which a delayed Runnable
 * posted on the clicked view sets back to true.
 */
package works.jubilee.timetree.core.ui.view

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers action as a global layout callback only while the view is attached. If the view is
 * detached now, registration waits for the next attach, and in both paths the callback is removed
 * on the following detach.
 */
fun View.attachGlobalLayoutListener(action: () -> Unit) {
  val listener = ViewTreeObserver.OnGlobalLayoutListener { action() }
  // Local factory, so each path gets its own detach listener bound to this view and this layout
  // listener.
  fun unregisterOnDetach() = GlobalLayoutDetachListener(
    detachView = this,
    observedView = this,
    listener = listener
  )
  if (isAttachedToWindow) {
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // If attachment was lost by the time the listener was added, it is removed at once, since no
    // detach callback would come to remove it.
    if (!isAttachedToWindow) {
      viewTreeObserver.removeOnGlobalLayoutListener(listener)
    } else {
      addOnAttachStateChangeListener(unregisterOnDetach())
    }
  } else {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                     override fun onViewAttachedToWindow(view: View) {
                                       // One-shot: the listener removes itself so that later
                                       // re-attaches do not add the layout listener a second time.
                                       view.removeOnAttachStateChangeListener(this)
                                       viewTreeObserver.addOnGlobalLayoutListener(listener)
                                       if (!view.isAttachedToWindow) {
                                         viewTreeObserver.removeOnGlobalLayoutListener(listener)
                                       } else {
                                         view.addOnAttachStateChangeListener(unregisterOnDetach())
                                       }
                                     }

                                     override fun onViewDetachedFromWindow(view: View) = Unit
                                   }
    )
  }
}

fun View.circleShaped() {
  outlineProvider = object : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
      // The radius is half the height, so a view 40 px high gets 20 px corners: a circle when
      // square, a pill when wider.
      outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
  }
  clipToOutline = true
}

private fun createDebouncedClickListener(
  debounceDuration: Long,
  clickListener: (View) -> Unit
): (View) -> Unit {
  // Shared by every click through this listener; compareAndSet lets exactly one click through
  // until enableAgain runs.
  val enabled = AtomicBoolean(true)
  val enableAgain = Runnable { enabled.set(true) }
  return object : (View) -> Unit {
    override fun invoke(it: View) {
      if (enabled.compareAndSet(true, false)) {
        clickListener.invoke(it)
        // With a debounce of 300 ms, a second tap at 100 ms is dropped and a tap at 350 ms is
        // delivered.
        it.postDelayed(enableAgain, debounceDuration)
      }
    }
  }
}

/**
 * 指定されたミリ秒の間、連続タップが無効になる[View.OnClickListener]を設定します。
 *
 * 通信などの処理のボタンで連打による多重通信を防ぐためにボタンを連打不能にするなどに使えます。
 *
 * @param debounceDuration 連打不能時間
 * @param clickListener クリックリスナ
 */
fun View.setDebouncedClickListener(
  debounceDuration: Long = ViewConfiguration.getDoubleTapTimeout().toLong(),
  clickListener: (View) -> Unit
) {
  setOnClickListener(createDebouncedClickListener(debounceDuration, clickListener))
}

/**
 * True when the whole view rectangle, placed at its screen position, lies inside the window's
 * visible display frame and its left edge is left of the frame's right edge.
 */
fun View.isCompletelyVisible(): Boolean {
  val locations = IntArray(2)
  getLocationOnScreen(locations)

  val viewRect = Rect()
  getWindowVisibleDisplayFrame(viewRect)

  return viewRect.contains(
    locations[0],
    locations[1],
    locations[0] + width,
    locations[1] + height
  ) && locations[0] < viewRect.right
}

/**
 * Rect.intersect returns true when the view overlaps the visible frame at all, so a view that is
 * only partly on screen counts as visible.
 */
fun View.isPixelVisible(): Boolean {
  val locations = IntArray(2)
  getLocationOnScreen(locations)

  val viewRect = Rect()
  getWindowVisibleDisplayFrame(viewRect)

  return viewRect.intersect(
    locations[0],
    locations[1],
    locations[0] + width,
    locations[1] + height
  ) && locations[0] < viewRect.right
}

/**
 * The listener is added before the immediate call, so attach runs now if the view is already
 * attached and again on every later attach. The listener is never removed here.
 */
fun <T : View> T.repeatOnAttachDetach(detach: (T) -> Unit = {}, attach: (T) -> Unit) {
  addOnAttachStateChangeListener(AttachDetachListener(attach, detach))
  if (isAttachedToWindow) {
    attach(this)
  }
}

private fun removeViewIfChild(victim: View, parent: ViewGroup) {
  if (victim.parent == parent) {
    parent.removeView(victim)
  }
}

/**
 * The parent check runs only when the posted task executes, so a victim that was moved or removed
 * in the meantime is left alone.
 */
fun ViewGroup.safeRemoveView(victim: View) {
  post({ removeViewIfChild(victim, this@safeRemoveView) })
}

fun View.roundCorners(cornerRadius: Int, top: Boolean = true, bottom: Boolean = true) {
  // A radius of zero or less clears the outline provider; clipToOutline is still set to true
  // below.
  outlineProvider = if (cornerRadius <= 0) {
    null
  } else {
    object : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        // An unrounded edge is pushed cornerRadius beyond the bounds so its corners fall outside
        // the view. For example, radius 16 with bottom false gives a rect from 0 to height+16, and
        // only the top corners show rounded.
        outline.setRoundRect(
            0,
            if (top) 0 else -cornerRadius,
            view.width,
            view.height + if (bottom) 0 else cornerRadius,
            cornerRadius.toFloat()
        )
      }
    }
  }
  clipToOutline = true
}

/**
 * Changes nothing unless the background is a MaterialShapeDrawable. Corners given 0 or less keep
 * their shape from the existing model.
 */
fun MaterialToolbar.roundCorners(
  topLeftRadius: Float = 0f,
  topRightRadius: Float = 0f,
  bottomLeftRadius: Float = 0f,
  bottomRightRadius: Float = 0f
) {
  val topLevelDrawable = this.background

  if (topLevelDrawable is MaterialShapeDrawable) {
    val shapeAppearance = topLevelDrawable.shapeAppearanceModel
    val builder = shapeAppearance.toBuilder()
    if (topLeftRadius > 0f) {
      builder.setTopLeftCorner(CornerFamily.ROUNDED, topLeftRadius)
    }
    if (topRightRadius > 0f) {
      builder.setTopRightCorner(CornerFamily.ROUNDED, topRightRadius)
    }
    if (bottomLeftRadius > 0f) {
      builder.setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftRadius)
    }
    if (bottomRightRadius > 0f) {
      builder.setBottomRightCorner(CornerFamily.ROUNDED, bottomRightRadius)
    }

    // Assigning the rebuilt model back to the drawable is what applies the new corners.
    topLevelDrawable.shapeAppearanceModel = builder.build()
  }
}
