/*
 * Modifier extensions watch where an element is placed and report impression, play, visibility and
 * loop-height state through callbacks. The impression, play and visibility checks all test whether
 * the element's x position in window coordinates falls within 0 to the root width. onPlayState
 * combines that test with window focus, which a ViewTreeObserver listener keeps up to date.
 * onStickerInHeight compares a given height with the StickerSizes loop height for the measured
 * width.
 */
package works.jubilee.timetree.components.sticker.xt

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalView
import sticker.StickerSizes

/**
 * Calls [onImpression] once, the first time the element's left edge lies within the root's width.
 */
fun Modifier.onImpression(onImpression: () -> Unit): Modifier = composed {
    // Remembered flag, so the callback fires at most once for this modifier instance, even if the
    // element later leaves and comes back.
    var impressionRecorded by remember { mutableStateOf(false) }

    onGloballyPositioned { layoutCoordinates ->
        val posInWindow = layoutCoordinates.positionInWindow()
        val rootWidth = layoutCoordinates.findRootCoordinates().size.width

        // The range is inclusive and only x is checked: with a root width of 1080, x = 1080 passes
        // and x = -1 fails.
        if (!impressionRecorded && posInWindow.x.toInt() in 0..rootWidth) {
            impressionRecorded = true
            onImpression.invoke()
        }
    }
}

/**
 * Reports whether the element should play: the window has focus and the element is on screen.
 */
fun Modifier.onPlayState(
    onPlayChange: (Boolean) -> Unit,
): Modifier = composed {
    val view = LocalView.current
    // Seeded from the view, so the first report reflects the current focus before any focus event
    // arrives.
    var hasFocus by remember { mutableStateOf(view.hasWindowFocus()) }
    // Starts false, so the combined state stays false until the first layout pass places the
    // element.
    var inScreen by remember { mutableStateOf(false) }

    val windowOnFocusChangeListener =
        ViewTreeObserver.OnWindowFocusChangeListener { hasFocus = it }

    // Keyed on both values, so it relaunches and reports the combined state on each change and
    // once on first composition.
    LaunchedEffect(hasFocus, inScreen) {
        onPlayChange.invoke(hasFocus && inScreen)
    }

    // Keyed on Unit, so only the listener captured on the first run is added, and that same
    // instance is removed on dispose.
    DisposableEffect(Unit) {
        view.viewTreeObserver.addOnWindowFocusChangeListener(windowOnFocusChangeListener)
        onDispose { view.viewTreeObserver.removeOnWindowFocusChangeListener(windowOnFocusChangeListener) }
    }

    onGloballyPositioned { layoutCoordinates ->
        val posInWindow = layoutCoordinates.positionInWindow()
        val rootWidth = layoutCoordinates.findRootCoordinates().size.width
        inScreen = posInWindow.x.toInt() in 0..rootWidth
    }
}

/**
 * Reports whether [height] reaches the looping sticker height for the element's current width.
 */
fun Modifier.onStickerInHeight(height: Float, inHeight: (Boolean) -> Unit): Modifier = this then Modifier.onGloballyPositioned {
    // Runs on every positioning pass, so the callback may repeat the same value.
    val heightForLoop = StickerSizes.getMonthlyBirthdayStickerHeightForLoop(it.size.width)
    inHeight.invoke(height >= heightForLoop)
}

/**
 * Reports whether the element's left edge lies within the root's width.
 */
fun Modifier.onVisibleState(
    onVisibleChange: (Boolean) -> Unit
): Modifier = this.then(Modifier.onGloballyPositioned { layoutCoordinates ->
    val posInWindow = layoutCoordinates.positionInWindow()
    val rootWidth = layoutCoordinates.findRootCoordinates().size.width
    // Reports on every positioning pass with no deduplication, unlike onImpression.
    onVisibleChange(posInWindow.x.toInt() in 0..rootWidth)
})
