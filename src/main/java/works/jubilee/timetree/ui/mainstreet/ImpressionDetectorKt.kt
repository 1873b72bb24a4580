package works.jubilee.timetree.ui.mainstreet

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.compose.LocalLifecycleOwner
import works.jubilee.timetree.ViewIds

/**
 * Detects impressions of the element.
 *
 * - Pixel impression: any visible pixels => true
 * - Full impression: all pixels visible => true
 *
 * @param fullImpressionTime view remain time of full impression
 * @param onCheckPixelImpression lambda for judging pixel impression
 * @param onCheckFullImpression lambda for judging full impression
 */
fun Modifier.onImpression(
    fullImpressionTime: Long = 0L,
    onCheckPixelImpression: () -> Boolean = { true },
    onCheckFullImpression: () -> Boolean = { true },
): Modifier = composed {
    // Measure context
    val isPixelVisible = remember { mutableStateOf(false) }
    val isFullyVisible = remember { mutableStateOf(false) }
    val isPixelImpressionDetected = remember { mutableStateOf(false) }
    val isFullImpressionDetected = remember { mutableStateOf(false) }
    val isDrawerVisible = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val view = LocalView.current
    // Avoid detect impression when drawer is being showed and interacting
    // User succeed in finding the content
    DisposableEffect(isPixelImpressionDetected.value, isFullImpressionDetected.value) {
        // Once both impressions are detected, no drawer listener is registered; the keys restart
        // this effect, so the earlier listener is disposed first.
        if (isPixelImpressionDetected.value && isFullImpressionDetected.value) return@DisposableEffect AlreadyVisibleDisposable()

        // Observe drawer open / close
        val drawerLayout = view.rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout)
            ?: return@DisposableEffect MissingDrawerDisposable()

        // The listener writes isDrawerVisible, which keys both LaunchedEffects below and restarts
        // their checks.
        val drawerListener = DrawerVisibilityListener(drawerLayout, isVisible = isDrawerVisible)
        drawerLayout.addDrawerListener(drawerListener)
        DrawerListenerDisposable(drawerLayout = drawerLayout, drawerListener = drawerListener)
    }
    // Trigger pixel impression event
    LaunchedEffect(key1 = isPixelVisible.value, isDrawerVisible.value) {
        pixelImpressionEffect(
            lifecycleOwner = lifecycleOwner,
            onCheckPixelImpression = onCheckPixelImpression,
            pixelVisible = isPixelVisible,
            isDrawerVisible = isDrawerVisible,
            pixelImpressionDetected = isPixelImpressionDetected,
        )
    }
    // Trigger full impression event
    LaunchedEffect(key1 = isFullyVisible.value, isDrawerVisible.value) {
        fullImpressionEffect(
            lifecycleOwner = lifecycleOwner,
            fullImpressionTime = fullImpressionTime,
            onCheckFullImpression = onCheckFullImpression,
            fullyVisible = isFullyVisible,
            isDrawerVisible = isDrawerVisible,
            fullImpressionDetected = isFullImpressionDetected,
        )
    }
    // Observe global position and visibility of the element
    onGloballyPositioned { coordinates ->
        // Update value
        if (isPixelImpressionDetected.value && isFullImpressionDetected.value) return@onGloballyPositioned
        val visibleFractionWidth = when {
            // This divides the element's width within the host view's global visible area by the
            // element's width, for example 540 / 540 = 1f. A zero-width element gives Infinity, or
            // NaN when nothing is visible.
            coordinates.isAttached -> view.currentVisibleWidth(coordinates.boundsInWindow()) / coordinates.size.width.toFloat()
            else -> 0f
        }
        val visibleFractionHeight = when {
            coordinates.isAttached -> view.currentVisibleHeight(coordinates.boundsInWindow()) / coordinates.size.height.toFloat()
            else -> 0f
        }
        // Visibility on either axis alone counts as a pixel impression.
        val pixelVisible = visibleFractionWidth > 0 || visibleFractionHeight > 0
        isPixelVisible.value = pixelVisible

        // This needs exact float equality on both axes, so any clipped pixel, such as 539 / 540,
        // leaves it false.
        val isFullVisible = visibleFractionWidth == 1f && visibleFractionHeight == 1f
        isFullyVisible.value = isFullVisible
    }
}

private fun View.currentVisibleHeight(bounds: androidx.compose.ui.geometry.Rect): Int {
    val visibleRect = Rect()
    return when {
        // getGlobalVisibleRect returns false when the view is wholly clipped, and intersect when
        // the element lies outside the visible area; both are counted as 0 pixels.
        getGlobalVisibleRect(visibleRect) &&
            visibleRect.intersect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()) -> visibleRect.height()
        else -> 0
    }
}

private fun View.currentVisibleWidth(bounds: androidx.compose.ui.geometry.Rect): Int {
    val visibleRect = Rect()
    return when {
        getGlobalVisibleRect(visibleRect) &&
            visibleRect.intersect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()) -> visibleRect.width()
        else -> 0
    }
}
