/*
 * Converts dp and sp values to pixels, and pixels back to dp, using the display metrics of
 * whichever View, Context or Resources is in scope as a context receiver. Activity, Window and
 * Fragment extensions report content, bar, cutout and display sizes in pixels, mostly through
 * WindowDimensions. getHeightByWidth scales a box to a width by its aspect ratio and caps the
 * height.
 */
package works.jubilee.timetree.core.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Multiplies by density, so 8f at density 2.625 gives 21f.
 */
context(View)
val Float.dpInPx: Float
    get() = this * resources.displayMetrics.density

/**
 * applyDimension also applies the user's font scale, which dp values ignore.
 */
context(View)
val Float.spInPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, resources.displayMetrics)

context(View)
val Int.dpInPx: Float
    get() = this * resources.displayMetrics.density

context(View)
val Int.spInPx: Float
    get() = this.toFloat().spInPx

context(Context)
val Float.dpInPx: Float
    get() = this * resources.displayMetrics.density

context(Context)
val Int.dpInPx: Float
    get() = this * resources.displayMetrics.density

context(Context)
/**
 * with(resources) brings the Resources overload of Float.spInPx into scope, since no Context
 * overload for Float exists here.
 */
val Int.spInPx: Float
    get() = with(resources) { this@spInPx.toFloat().spInPx }

context(Context)
/**
 * Divides by density, so 21 px at density 2.625 gives 8f.
 */
val Int.pxInDp: Float
    get() = this / resources.displayMetrics.density

context(Resources)
val Float.spInPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, displayMetrics)

@Deprecated("For Java only. Use context receiver based methods", ReplaceWith("with(context) { dpValue.dpInPx }"))
fun dpInPx(context: Context, dpValue: Int): Float = with(context) { dpValue.dpInPx }

val Activity.contentWidth: Int get() = window.contentView.measuredWidth
val Activity.contentHeight: Int get() = window.contentView.measuredHeight

val Activity.statusBarHeight: Int get() = window.statusBarHeight

val Activity.navigationBarHeight: Int get() = WindowDimensions.navigationBarHeightInPx(window)

val Activity.notchHeight: Int get() = WindowDimensions.notchHeightInPx(window)

val Activity.actionBarHeight: Int get() = WindowDimensions.actionBarHeightInPx(this)

val Activity.displayWidth: Int get() = WindowDimensions.windowSizeInPx(this).width

val Activity.displayHeight: Int get() = WindowDimensions.windowSizeInPx(this).height

val Window.statusBarHeight: Int get() = WindowDimensions.statusBarHeightInPx(this)

/**
 * The !! throws when no root insets are available, for example before the decor view is attached.
 */
internal val Window.rootInsets: WindowInsetsCompat get() = ViewCompat.getRootWindowInsets(decorView)!!

val Fragment.displayWidth: Int get() = requireActivity().displayWidth

val Fragment.displayHeight: Int get() = requireActivity().displayHeight

fun Activity.getHeightByWidth(
    width: Int,
    height: Int,
    maxWidth: Int = contentWidth,
    coerceAtMost16To9: Boolean = true,
): Int {
    // 16:9の比率を超えないようにする
    val maxHeight = if (coerceAtMost16To9) maxWidth / 16F * 9F else displayHeight.toFloat()
    val aspectRatio = width.toFloat() / height
    // Example: 400x300 gives a ratio of 1.333, so a maxWidth of 1080 yields 810, which is capped
    // at 1080/16*9 = 607.5 and truncated to 607.
    return (maxWidth / aspectRatio).coerceAtMost(maxHeight).toInt()
}
