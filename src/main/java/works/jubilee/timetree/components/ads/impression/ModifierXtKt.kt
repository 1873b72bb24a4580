/*
 * Tracks when a composable is on screen and reports ad impressions. A pixel impression fires once
 * the element's top-left corner is laid out inside the screen. A viewable impression fires after
 * the element stays focused for a given time, where focused means its window has focus and its
 * visible fraction reaches a rate. Visibility comes either from layout positions through
 * onGloballyPositioned or, in the precise variant, from the hosting View's visible rect checked
 * before each draw. Each public modifier keeps a remembered flag and drops its tracking once it
 * has fired.
 */
package works.jubilee.timetree.components.ads.impression

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.delay
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.display.displayHeight
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.core.ui.display.getActivityContext

private fun applyPixelImpression(modifier: Modifier, onImpression: () -> Unit): Modifier {
    return modifier.composed {
        val impressedState = remember {
            mutableStateOf(false)
        }
        val (screenWidth, screenHeight) = getScreenSize()
        // pixel確認
        onGloballyPositioned { layoutCoordinates ->
            val position = layoutCoordinates.positionInWindow()
            // Only the top-left corner is tested. For example, content at x = 0, y = 1900 on a
            // 1080x1920 screen counts however little of it shows. The flag is set before the
            // callback because this block reruns on every position change.
            if (!impressedState.value &&
                    position.x in 0f ..< screenWidth &&
                    position.y in 0f ..< screenHeight
            ) {
                // ピクセルインプレッション
                impressedState.value = true
                onImpression()
            }
        }
    }
}

private fun applyViewableImpression(
    modifier: Modifier,
    impressionRate: Float,
    impressionTime: Long,
    onImpression: () -> Unit,
    usePreciseFocusableState: Boolean
): Modifier {
    return modifier.composed {
        val impressedState = remember {
            mutableStateOf(false)
        }
        // Keyed on the focus flag. When the flag turns true, the effect waits impressionTime and
        // then fires. If the flag turns false first, the running effect is cancelled during the
        // delay, so the element must stay focused for the whole time.
        LaunchedEffect(impressedState.value) {
            if (!impressedState.value) {
                return@LaunchedEffect
            }
            delay(impressionTime)
            onImpression()
        }
        // The precise path measures the hosting View before each draw, while the other measures
        // this element's layout position.
        if (usePreciseFocusableState) {
            onPreciseFocusableState(impressionRate) {
                impressedState.value = it
            }
        } else {
            onFocusableState(impressionRate) {
                impressedState.value = it
            }
        }
    }
}

/**
 * 画面サイズを取得
 */
@Composable
private fun getScreenSize(): Pair<Float, Float> {
    // When an activity is found, the height excludes the navigation bar. Otherwise the
    // configuration's dp size is converted to pixels.
    val context = LocalContext.current.getActivityContext<AppCompatActivity>()
    return if (context != null) {
        Pair(
            context.displayWidth.toFloat(),
            context.displayHeight.toFloat() - ScreenMetrics.navigationBarHeightInPx(context.window)
        )
    } else {
        val localContext = LocalContext.current
        val configuration = LocalConfiguration.current
        Pair(
            with(localContext) { configuration.screenWidthDp.dpInPx },
            with(localContext) { configuration.screenHeightDp.dpInPx }
        )
    }
}

/**
 * Returns the width share times the height share of the View's visible rect clamped to the screen,
 * or 0 when the View has no size or is not visible. For example, a 1080x480 View visible from top
 * 1700 to bottom 1920 on a 1080x1920 screen gives 1 * 220 / 480 ≈ 0.46.
 */
private fun getVisibleRatio(view: View, screenWidth: Int, screenHeight: Int, rect: Rect): Float {
    var visibleRatio = 0f
    if (view.width > 0 && view.height > 0) {
        val isVisible = view.getGlobalVisibleRect(rect)
        if (isVisible) {
            val left = rect.left.coerceIn(0, screenWidth)
            val top = rect.top.coerceIn(0, screenHeight)
            val right = rect.right.coerceIn(0, screenWidth)
            val bottom = rect.bottom.coerceIn(0, screenHeight)
            visibleRatio = (right - left).toFloat() / view.width.toFloat() * ((bottom - top).toFloat() / view.height)
        }
    }
    return visibleRatio
}

private fun getVisibleFractionInWindow(coordinates: LayoutCoordinates, screenWidth: Float, screenHeight: Float): Float {
    val position = coordinates.positionInWindow()
    // Content whose top-left corner is off screen counts as 0, even if part of it shows.
    if (position.x < 0 || position.x >= screenWidth) {
        return 0f
    }
    if (position.y < 0 || position.y >= screenHeight) {
        return 0f
    }

    // バナー広告の右下の座標
    val right = position.x + coordinates.size.width
    val bottom = position.y + coordinates.size.height
    // すべての座標がWindowからはみ出していない場合は100％表示されている
    return if (position.x in 0f ..< screenWidth && right in 0f..screenWidth &&
        position.y in 0f ..< screenHeight && bottom in 0f..screenHeight) {
            1f
    } else {
        // For example, 1080x480 content at x = 540 on a 1080x1920 screen gives 0.5 * 1 = 0.5.
        (minOf(right, screenWidth) - position.x) / coordinates.size.width *
            ((minOf(bottom, screenHeight) - position.y) / coordinates.size.height)
    }
}

/**
 * フォーカス状態の変化を受け取る
 * [onFocusableState]はフォーカスされたらtrue,されなければfalseがコールバックされる
 */
fun Modifier.onFocusableState(
    focusableRate: Float,
    onFocusableState: (focused: Boolean) -> Unit
): Modifier {
    return composed {
        val view = LocalView.current
        val (screenWidth, screenHeight) = getScreenSize()
        val windowFocusState = remember {
            mutableStateOf(view.hasWindowFocus())
        }
        val focusedState = remember {
            mutableStateOf(false)
        }
        // Reruns whenever either key changes and reports true only while the window has focus and
        // the area rate is met. It also reports false on first composition.
        LaunchedEffect(windowFocusState.value, focusedState.value) {
            if (!windowFocusState.value) {
                onFocusableState(false)
            } else  if (focusedState.value) {
                onFocusableState(true)
            } else {
                onFocusableState(false)
            }
        }
        // Runs on every layout position change, so the focus flag follows scrolling.
        val areaListener = onGloballyPositioned { coordinates ->
            val visibleFraction = getVisibleFractionInWindow(coordinates, screenWidth, screenHeight)
            if (visibleFraction >= focusableRate) {
                focusedState.value = true
            } else {
                focusedState.value = false
            }
        }
        // Remembered so that the instance added below is the same one removed on dispose.
        val windowListener = remember {
            ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                windowFocusState.value = hasFocus
            }
        }
        // Keyed on Unit, so the listener is added once when this modifier enters composition and
        // removed when it leaves.
        DisposableEffect(Unit) {
            view.viewTreeObserver.addOnWindowFocusChangeListener(windowListener)
            FocusWindowListenerDisposable(view, windowListener)
        }
        areaListener
    }
}

// region impression

// 習熟度広告向け

fun Modifier.onHabituationPixelImpression(onImpression: () -> Unit) = then(Modifier.onPixelImpression(onImpression))

/**
 * Requires the whole element to stay visible and focused for 1000 ms.
 */
fun Modifier.onHabituationViewableImpression(onImpression: () -> Unit) = then(Modifier.onViewableImpression(
    impressionRate = 1f,
    impressionTime = 1_000,
    onImpression = onImpression
))
// endregion

fun Modifier.onPixelImpression(
    onImpression: () -> Unit
): Modifier {
    return composed {
        val impressedState = remember {
            mutableStateOf(false)
        }
        // Once fired, the flag change recomposes this into a plain modifier, which drops the
        // position tracking.
        if (impressedState.value) {
            return@composed this
        }
        applyPixelImpression(this) {
            impressedState.value = true
            onImpression()
        }
    }
}

fun Modifier.onPreciseFocusableState(
    focusableRate: Float,
    onFocusableState: (focused: Boolean) -> Unit
): Modifier {
    return composed {
        val view = LocalView.current
        val (screenWidth, screenHeight) = getScreenSize()
        val rect = Rect()
        val windowFocusState = remember {
            mutableStateOf(view.hasWindowFocus())
        }
        val focusedState = remember {
            mutableStateOf(false)
        }
        LaunchedEffect(windowFocusState.value, focusedState.value) {
            if (!windowFocusState.value) {
                onFocusableState(false)
            } else  if (focusedState.value) {
                onFocusableState(true)
            } else {
                onFocusableState(false)
            }
        }
        val windowListener = remember {
            ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                windowFocusState.value = hasFocus
            }
        }
        // Measures the hosting View from LocalView rather than this element, so the rate applies
        // to the whole View.
        val preDrawListener = remember(view, screenWidth, screenHeight, rect, focusableRate) {
            ViewTreeObserver.OnPreDrawListener {
                val visibleRatio = getVisibleRatio(view, screenWidth.toInt(), screenHeight.toInt(), rect)
                val isFocused = visibleRatio >= focusableRate
                focusedState.value = isFocused
                // 描画は続行する
                true
            }
        }
        DisposableEffect(Unit) {
            view.viewTreeObserver.addOnWindowFocusChangeListener(windowListener)
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            FocusPreDrawListenerDisposable(view, windowListener, preDrawListener)
        }
        // Returned unchanged because measurement runs through the View's pre-draw listener rather
        // than a layout modifier.
        this
    }
}

fun Modifier.onViewableImpression(
    impressionRate: Float,
    impressionTime: Long,
    onImpression: () -> Unit,
    usePreciseFocusableState: Boolean = false
): Modifier {
    return composed {
        val impressedState = remember {
            mutableStateOf(false)
        }
        // As in onPixelImpression, a set flag recomposes this into a plain modifier and disposes
        // the inner listeners.
        if (impressedState.value) {
            return@composed this
        }
        // The wrapped callback sets the flag first, so onImpression runs at most once while this
        // state is remembered.
        applyViewableImpression(this, impressionRate, impressionTime, {
            impressedState.value = true
            onImpression()
        }, usePreciseFocusableState)
    }
}
