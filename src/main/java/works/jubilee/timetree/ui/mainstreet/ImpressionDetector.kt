/*
 * Reports two kinds of impression for a composable: partly on screen and wholly on screen. Each
 * layout pass measures how much of the node lies inside the hosting view's visible area and stores
 * the result in two visibility flags. Two coroutines react to those flags and call the matching
 * check callback, but only while the lifecycle is RESUMED and the start drawer is not showing. A
 * drawer listener keeps the drawer flag current. All tracking stops once both callbacks have
 * returned true.
 */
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.delay
import works.jubilee.timetree.ViewIds
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * The part of bounds (window coordinates) within the view's visible area; zero when no part of it
 * is on screen.
 */
private fun View.visibleHeight(bounds: androidx.compose.ui.geometry.Rect) : Int {
  return Rect().run {
    // getGlobalVisibleRect fills the rect with the view's visible area, and intersect clips it in
    // place to the node's bounds; either step failing yields 0.
    if (getGlobalVisibleRect(this) && intersect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())) height() else 0
  }
}

/**
 * Width counterpart of visibleHeight, computed the same way.
 */
private fun View.visibleWidth(bounds: androidx.compose.ui.geometry.Rect) : Int {
  return Rect().run {
    if (getGlobalVisibleRect(this) && intersect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())) width() else 0
  }
}

fun Modifier.onImpression(
  fullImpressionTime: Long = 0L,
  onCheckPixelImpression: () -> Boolean = { true },
  onCheckFullImpression: () -> Boolean = { true },
): Modifier = composed {
  val isPixelVisible = remember { mutableStateOf(false) }
  val isFullyVisible = remember { mutableStateOf(false) }
  val isPixelImpressed = remember { mutableStateOf(false) }
  val isFullyImpressed = remember { mutableStateOf(false) }
  val isDrawerVisible = remember { mutableStateOf(false) }
  val lifecycleOwner = LocalLifecycleOwner.current
  val currentView = LocalView.current

  // Keyed on both impressed flags, so the listener is re-registered when either changes and is not
  // registered again once both are true.
  DisposableEffect(isPixelImpressed.value, isFullyImpressed.value) {
    if (isPixelImpressed.value && isFullyImpressed.value) {
      return@DisposableEffect onDispose {}
    }
    // Without a drawer under that id, isDrawerVisible stays false and never blocks impressions.
    val drawLayout = currentView.rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout) ?: return@DisposableEffect onDispose {}
    val listener = object : DrawerLayout.DrawerListener {
      override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

      override fun onDrawerOpened(drawerView: View) {}

      override fun onDrawerClosed(drawerView: View) {}

      override fun onDrawerStateChanged(newState: Int) {
        // When idle, the real state of the start drawer decides; while dragging or settling, it
        // counts as visible.
        isDrawerVisible.value = if (newState == DrawerLayout.STATE_IDLE) {
          drawLayout.isDrawerVisible(GravityCompat.START)
        } else {
          // ドロワーの状態から遷移しているのであればtrueとする
          true
        }
      }
    }
    drawLayout.addDrawerListener(listener)
    onDispose {
      drawLayout.removeDrawerListener(listener)
    }
  }

  LaunchedEffect(isPixelVisible.value, isDrawerVisible.value) {
    // The block restarts on each return to RESUMED and is cancelled below it, and the whole effect
    // restarts when either key changes.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      if (!isPixelVisible.value) {
        return@repeatOnLifecycle
      }

      if (isDrawerVisible.value) return@repeatOnLifecycle
      if (isPixelImpressed.value) return@repeatOnLifecycle

      // A false result leaves the flag unset, so a later resume or key change asks again.
      isPixelImpressed.value = onCheckPixelImpression()
    }
  }

  LaunchedEffect(isFullyVisible.value, isDrawerVisible.value) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      if (!isFullyVisible.value) {
        return@repeatOnLifecycle
      }
      if (isDrawerVisible.value) return@repeatOnLifecycle
      if (isFullyImpressed.value) return@repeatOnLifecycle

      // If the node stops being fully visible or the drawer appears during this wait, the key
      // change cancels the wait and the callback is skipped.
      delay(fullImpressionTime)
      isFullyImpressed.value = onCheckFullImpression()
    }
  }

  onGloballyPositioned { layoutCoordinates ->
    if (isPixelImpressed.value && isFullyImpressed.value) {
      // 表示し終えたら状態チェックを終了させる
      return@onGloballyPositioned
    }
    val widthRatio = if (layoutCoordinates.isAttached) {
      // Visible width of this node within the hosting view over this node's width; 1080 visible
      // px on a 1080 px node gives 1f.
      layoutCoordinates.size.width.let { currentView.visibleWidth(layoutCoordinates.boundsInWindow()).toFloat() / it }
    } else {
      0f
    }
    val heightRatio =
      if (layoutCoordinates.isAttached) {
        // For a zero-height node this is 0f / 0f, which is NaN, and NaN fails both comparisons
        // below.
        layoutCoordinates.size.height.let { currentView.visibleHeight(layoutCoordinates.boundsInWindow()).toFloat() / it.toFloat() }
      } else {
        0f
      }

    // Example: a 1080×600 node with 300 px visible vertically gives ratios 1f and 0.5f, so it
    // counts as partly visible but not fully visible.
    isPixelVisible.value = widthRatio > 0f || heightRatio > 0f
    isFullyVisible.value = widthRatio == 1f && heightRatio == 1f
  }
}
