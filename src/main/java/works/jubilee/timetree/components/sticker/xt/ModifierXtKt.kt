/*
 * Modifier extensions that watch a node's layout position and size and report impression, play
 * state, visibility or a height check to a callback. Each visibility check counts a node as on
 * screen when its window x position, truncated to Int, lies within 0 to the root layout width; y
 * is ignored. onPlayState also tracks window focus through a ViewTreeObserver listener that is
 * added once and removed on dispose, and reports both signals from a LaunchedEffect.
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
import app.animation.AnimationSpecs

/**
 * 当位置第一次落在根布局宽度范围内时，只调用一次 onImpression
 */
public fun Modifier.onImpression(onImpression: () -> Unit): Modifier = composed {
    // The flag lives in remembered state, so the one-shot resets if the modifier leaves
    // composition and comes back.
    var impressed by remember { mutableStateOf(false) }
    onGloballyPositioned { layoutCoordinates ->
        val offset = layoutCoordinates.positionInWindow()
        val screenWidth = layoutCoordinates.findRootCoordinates().size.width
        // For example, with a root width of 1080, x = 1080.7 truncates to 1080 and counts, while x
        // = -0.5 truncates to 0 and also counts.
        if (!impressed && (offset.x.toInt() in 0..screenWidth)) {
            impressed = true
            onImpression.invoke()
        }
    }
}

/**
 * Modifier 用于控制 sticker 播放
 * 1、监听页面的滚动，当sticker 在屏幕内了，就播放
 * 2、监听页面的焦点变化，当失去焦点，就暂停播放
 *
 * 使用注意
 * 为了更好的观察，我们需要把这个 Modifier Attach 到尽可能大的 View 上
 */
public fun Modifier.onPlayState(onPlayChange: (Boolean) -> Unit): Modifier = composed {
    val view = LocalView.current
    // Seeded from the current focus, so the first report is correct before any focus event
    // arrives.
    var hasFocus by remember { mutableStateOf(view.hasWindowFocus()) }
    var visible by remember { mutableStateOf(false) }
    val onWindowFocusChangeListener = remember {
        // Remembered so that the same listener instance is both added and removed.
        ViewTreeObserver.OnWindowFocusChangeListener { hasFocus = it }
    }
    // Restarts whenever either key changes; the first run reports false because visible starts
    // false.
    LaunchedEffect(hasFocus, visible) {
        if (!hasFocus || !visible) {
            onPlayChange(false)
        } else {
            onPlayChange(true)
        }
    }
    // The Unit key means the listener is registered only once for the lifetime of this
    // composition.
    DisposableEffect(Unit) {
        view.viewTreeObserver.addOnWindowFocusChangeListener(onWindowFocusChangeListener)
        onDispose {
            view.viewTreeObserver.removeOnWindowFocusChangeListener(onWindowFocusChangeListener)
        }
    }
    onGloballyPositioned { layoutCoordinates ->
        val offset = layoutCoordinates.positionInWindow()
        val screenWidth = layoutCoordinates.findRootCoordinates().size.width
        visible = offset.x.toInt() in 0..screenWidth
    }
}

public fun Modifier.onVisibleState(onVisibleChange: (Boolean) -> Unit): Modifier =
    onGloballyPositioned { layoutCoordinates ->
        val offset = layoutCoordinates.positionInWindow()
        val screenWidth = layoutCoordinates.findRootCoordinates().size.width
        val visible = offset.x.toInt() in 0..screenWidth
        // Runs on every positioning pass, so the same value can be reported repeatedly.
        onVisibleChange.invoke(visible)
    }

/**
 * 回调 height 是否不小于按当前宽度计算出的月度 sticker 高度
 */
public fun Modifier.onStickerInHeight(height: Float, inHeight: (Boolean) -> Unit): Modifier {
    return onGloballyPositioned { layoutCoordinates ->
        val isInHeight = height >= AnimationSpecs.getMonthlyStickerHeightForLoop(layoutCoordinates.size.width)
        inHeight(isInHeight)
    }
}
