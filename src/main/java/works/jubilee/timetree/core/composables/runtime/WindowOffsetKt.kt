package works.jubilee.timetree.core.composables.runtime

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.toOffset

/**
 * Returns the offset of a root [View] (aka. [DecorView]) positioned at actual origin
 * in the window where it's attached. The offset is expressed in offset 2D i.e. [Offset].
 */
@Composable
fun rememberWindowOffset(): Offset {
    val view = LocalView.current
    val rootView = view.rootView
    // Starts as Offset.Unspecified, so callers get Unspecified until the first global layout pass
    // has run.
    val offset = remember { mutableStateOf(Offset.Unspecified) }
    // Keyed on rootView, so a new root removes the old listener and registers a fresh one.
    DisposableEffect(rootView) {
        // Callback to get a window visible region every time whenever Android's view layout is set,
        // which may change the location of the root view as well.
        registerLayoutListener(
            view = rootView,
            offset = offset,
        )
    }
    // Reading value here makes the caller recompose whenever a layout pass moves the root view.
    return offset.value
}

private fun DisposableEffectScope.registerLayoutListener(view: View, offset: MutableState<Offset>): DisposableEffectResult {
    // Allocated once per registration and reused by every layout callback, so layout passes do not
    // allocate.
    val bufArray = IntArray(2)
    val bufRect = Rect()
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateWindowOffset(view, bufRect, bufArray, offset) }
    view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

    // removes the listener when the composable exits from a composition.
    return onDispose {
        view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
}

/**
 * Subtracts the visible frame top from the on-screen Y. For example, a location Y of 75 with a
 * frame top of 75 gives an offset Y of 0.
 */
private fun updateWindowOffset(
    view: View,
    buffRect: Rect,
    buffArray: IntArray,
    offset: MutableState<Offset>,
) {
    // retrieves the height of an invisible area representing status bar on top.
    view.getWindowVisibleDisplayFrame(buffRect)
    // retrieves the location of root view on a window.
    view.getLocationOnScreen(buffArray)

    // If screenY is 0, that means the root view is on top of the status bar.
    val result = IntOffset(
        x = buffArray[0],
        y = buffArray[1] - buffRect.top,
    )
    // An actual update happens if and only if the assigned value is different in terms of a value class.
    offset.value = result.toOffset()
}
