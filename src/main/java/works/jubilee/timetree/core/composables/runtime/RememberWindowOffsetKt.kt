/*
 * Reports the root view's screen position, with y measured from the top of the visible display
 * frame, refreshed after each global layout pass.
 */
package works.jubilee.timetree.core.composables.runtime

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView

/**获取window的top和left*/
@Composable
fun rememberWindowOffset(): Offset {
    val view = LocalView.current.rootView
    // Stays Unspecified until the first layout callback runs.
    val windowOffset = remember { mutableStateOf(Offset.Unspecified) }
    DisposableEffect(view) {
        val location = IntArray(2)
        val rect = Rect()
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            view.getWindowVisibleDisplayFrame(rect)
            view.getLocationOnScreen(location)
            // Example: a root view at screen y 120 with the visible frame starting at 80 gives
            // Offset(x, 40).
            windowOffset.value = Offset(location[0].toFloat(), (location[1] - rect.top).toFloat())
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        onDispose {
            // Unregistering stops layout passes from writing into this state after the effect is
            // disposed.
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }
    return windowOffset.value
}
