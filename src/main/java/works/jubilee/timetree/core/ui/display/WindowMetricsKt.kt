/*
 * Converts between dp, sp and px using the display density of a Context, View or Resources
 * receiver. It also exposes the window, bar, notch and content sizes of an Activity or Fragment,
 * mostly by delegating to ScreenMetrics. The Context-receiver properties must be called inside
 * with(context), and dpInPx(context, dpValue) wraps that for Java callers.
 */
package works.jubilee.timetree.core.ui.display

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * A dp value
 */
context(Context)
/**
 * Multiplies by density, e.g. 8f dp at density 2.75 gives 22f px.
 */
val Float.dpInPx: Float
  get() = this * resources.displayMetrics.density

context(Context)
val Int.dpInPx: Float
  get() = this * resources.displayMetrics.density

@Deprecated(
  "For Java only. Use context receiver based methods",
  ReplaceWith("with(context) { dpValue.dpInPx }")
)
fun dpInPx(context: Context, dpValue: Int): Float = with(context) { dpValue.dpInPx }

/**
 * An px value
 */
context(Context)
/**
 * Divides by density, the reverse of dpInPx, e.g. 44 px at density 2.0 gives 22f dp.
 */
val Int.pxInDp: Float
  get() = this / resources.displayMetrics.density

/**
 * An sp value
 */
context(Context)
/**
 * Inside with(resources), this@spInPx names the Int receiver, which is converted to Float and
 * handled by the Resources-context Float.spInPx.
 */
val Int.spInPx: Float
  get() = with(resources) { this@spInPx.toFloat().spInPx }

/**
 * Throws when the decor view has no root insets, e.g. before it is attached.
 */
internal val Window.rootInsets: WindowInsetsCompat
  get() = ViewCompat.getRootWindowInsets(decorView)!!

val android.app.Activity.contentWidth: Int
  get() = window.contentView.measuredWidth

val android.app.Activity.contentHeight: Int
  get() = window.contentView.measuredHeight

val android.app.Activity.displayHeight: Int
  get() = ScreenMetrics.windowSizeInPx(this).height

val android.app.Activity.displayWidth: Int
  get() = ScreenMetrics.windowSizeInPx(this).width

val android.app.Activity.statusBarHeight: Int
  get() = window.statusBarHeight

val Window.statusBarHeight: Int
  get() = ScreenMetrics.statusBarHeightInPx(this)

val android.app.Activity.navigationBarHeight: Int
  get() = ScreenMetrics.navigationBarHeightInPx(window)

val android.app.Activity.notchHeight: Int
  get() = ScreenMetrics.notchHeightInPx(window)

val android.app.Activity.actionBarHeight: Int
  get() = ScreenMetrics.actionBarHeightInPx(this)

val Fragment.displayHeight: Int
  get() = requireActivity().displayHeight

val Fragment.displayWidth: Int
  get() = requireActivity().displayWidth

/**
 * Scales the given aspect ratio to maxWidth, capped at a 16:9 height of maxWidth or at the display
 * height.
 */
fun android.app.Activity.getHeightByWidth(
  width: Int,
  height: Int,
  maxWidth: Int = contentWidth,
  coerceAtMost16To9: Boolean = true
): Float {
  // Example: 400x300 with maxWidth 1080 gives ratio 1.333 and height 810, which is above the 16:9
  // cap of 607.5, so 607.5 is returned.
  val ratio = width.toFloat() / height
  val maxHeight = if (coerceAtMost16To9) maxWidth / 16f * 9f else displayHeight.toFloat()
  return (maxWidth / ratio).coerceAtMost(maxHeight)
}
context(View)
val Int.dpInPx: Float
  get() = this * resources.displayMetrics.density

context(View)
val Float.dpInPx: Float
  get() = this * resources.displayMetrics.density

context(View)
val Int.spInPx: Float
  get() = this.toFloat().spInPx

context(View)
val Float.spInPx: Float
  get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this, resources.displayMetrics
  )
/**
 * COMPLEX_UNIT_SP scales with the display metrics' font scaling, so the user's font size setting
 * changes the result.
 */
context(Resources)
val Float.spInPx: Float
  get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this, displayMetrics
  )
