/*
 * Compose modifiers that report ad impressions once per composition. The viewable variants wait
 * until the element is in a focused window and visible enough for a given time. The pixel variants
 * fire as soon as the element's top-left corner lands on screen. Each public modifier keeps a
 * remembered flag. While the flag is false it chains a private tracking modifier, and the tracking
 * callback sets the flag, so the next recomposition returns the bare modifier and tracking stops.
 * Screen bounds come from getScreenSize, and position checks run in onGloballyPositioned layout
 * callbacks.
 */
package works.jubilee.timetree.components.ads.xt

import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.delay
import works.jubilee.timetree.core.ui.view.WindowDimensions
import works.jubilee.timetree.core.ui.view.getActivityContext
import works.jubilee.timetree.core.ui.view.displayHeight
import works.jubilee.timetree.core.ui.view.displayWidth
import works.jubilee.timetree.core.ui.view.dpInPx

/**
 * インプレッションモディファイア
 *
 * impression rate: 表示率
 * impression time: インプレッション時間(mills)
 */
fun Modifier.onViewableImpression(
    impressionRate: Float,
    impressionTime: Long,
    onImpression: () -> Unit,
): Modifier = composed {
    // Remembered per composition, so the impression fires at most once while this element stays
    // composed; leaving and re-entering composition resets it.
    var impressionRecorded by remember { mutableStateOf(false) }
    this.run {
        if (!impressionRecorded) {
            applyViewableImpression(
                impressionRate = impressionRate,
                impressionTime = impressionTime
            ) {
                // Setting the flag makes the next recomposition take the else branch, which drops
                // the tracking modifier so neither its timer nor its layout callback can report
                // again.
                impressionRecorded = true
                onImpression()
            }
        } else {
            this
        }
    }
}

/**
 * インプレッションモディファイア
 */
fun Modifier.onPixelImpression(onImpression: () -> Unit): Modifier = composed {
    var impressionRecorded by remember { mutableStateOf(false) }
    this.run {
        if (!impressionRecorded) {
            applyPixelImpression {
                impressionRecorded = true
                onImpression()
            }
        } else {
            this
        }
    }
}

/**
 * インプレッションモディファイア
 *
 * impression rate: 表示率
 * impression time: インプレッション時間(mills)
 */
fun Modifier.onHabituationViewableImpression(
    impressionRate: Float,
    impressionTime: Long,
    onImpression: () -> Unit,
    onDismiss: () -> Unit,
): Modifier = composed {
    var impressionRecorded by remember { mutableStateOf(false) }
    DisposableEffect(Unit) {
        onDispose {
            // Dismissal is reported when the element leaves composition, and only if an impression
            // was recorded, so each onImpression is followed by at most one onDismiss.
            if (impressionRecorded) onDismiss()
        }
    }
    this.run {
        if (!impressionRecorded) {
            applyViewableImpression(
                impressionRate = impressionRate,
                impressionTime = impressionTime
            ) {
                impressionRecorded = true
                onImpression()
            }
        } else {
            this
        }
    }
}

/**
 * インプレッションモディファイア
 */
fun Modifier.onHabituationPixelImpression(onImpression: () -> Unit): Modifier = then(
    Modifier.onPixelImpression(onImpression)
)

private fun Modifier.applyViewableImpression(
    impressionRate: Float,
    impressionTime: Long,
    onImpression: () -> Unit,
): Modifier = composed {
    var readyImpression by remember { mutableStateOf(false) }
    // Keyed on readyImpression, so when visibility drops back to false the running effect is
    // cancelled before the delay ends. With impressionTime 1000, an element visible for 600 ms
    // reports nothing, and the wait starts from zero the next time it becomes visible.
    LaunchedEffect(readyImpression) {
        if (readyImpression) {
            // impressionTime の間ペンディングする
            delay(impressionTime)
            onImpression()
        }
    }
    onFocusableState(impressionRate) {
        readyImpression = it
    }
}

private fun Modifier.applyPixelImpression(onImpression: () -> Unit): Modifier = composed {
    val screenSize = getScreenSize()
    val screenWidth = screenSize.first
    val screenHeight = screenSize.second

    var reminderRecorded by remember { mutableStateOf(false) }
    this.run {
        onGloballyPositioned {
            val coordinate = it.positionInWindow()
            // Only the window position of the top-left corner is tested, against half-open screen
            // ranges. An element whose corner sits above the top edge or at x equal to screenWidth
            // does not count, whatever its size.
            if (!reminderRecorded &&
                ((0f until screenWidth).contains(coordinate.x)) &&
                ((0f until screenHeight).contains(coordinate.y))
            ) {
                reminderRecorded = true
                onImpression()
            }
        }
    }
}

/**
 * viewがフォーカスされていて、かつ layout 座標の表示率 >= focusableRate かどうかを onFocusableState に通知する
 */
fun Modifier.onFocusableState(
    focusableRate: Float,
    onFocusableState: (Boolean) -> Unit,
): Modifier = composed {
    val view = LocalView.current
    val screenSize = getScreenSize()
    val screenWidth = screenSize.first
    val screenHeight = screenSize.second

    // Seeded from the current window focus, then updated by the listener registered below.
    var hasFocus by remember { mutableStateOf(view.hasWindowFocus()) }
    var focusableVisibility by remember { mutableStateOf(false) }

    // Runs on first composition and whenever either key changes. The callback therefore receives
    // false at start, because visibility is not yet measured, and then each change of the combined
    // value.
    LaunchedEffect(hasFocus, focusableVisibility) {
        // フォーカスがある and フォーカス可能かどうか
        onFocusableState(hasFocus && focusableVisibility)
    }

    val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus = it }
    DisposableEffect(Unit) {
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
    }
    this.run {
        onGloballyPositioned {
            focusableVisibility = (it.visibleFraction(
                screenWidth = screenWidth,
                screenHeight = screenHeight,
            ) >= focusableRate)
        }
    }
}

@Composable
private fun getScreenSize(): Pair<Float, Float> {
    // Prefers the activity's display size, with the navigation bar height subtracted from the
    // height. Without an activity, the configuration's dp size is converted to pixels.
    val act = LocalContext.current.getActivityContext() as AppCompatActivity?
    val screenSize = act?.let { activity ->
        Pair(
            activity.displayWidth.toFloat(),
            activity.displayHeight.toFloat()
                .minus(WindowDimensions.navigationBarHeightInPx(activity.window))
        )
    }

    return screenSize ?: LocalContext.current.let {
        Pair(
            it.getDpInPx(LocalConfiguration.current.screenWidthDp),
            it.getDpInPx(LocalConfiguration.current.screenHeightDp),
        )
    }
}

/**
 * 表示率
 */
private fun LayoutCoordinates.visibleFraction(
    screenWidth: Float,
    screenHeight: Float,
): Float {
    val coordinate = positionInWindow()
    // An element whose origin lies outside the screen counts as invisible, even if most of its
    // area is on screen.
    if (
        coordinate.x < 0f ||
        coordinate.x >= screenWidth ||
        coordinate.y < 0f ||
        coordinate.y >= screenHeight
    ) return 0f

    val stableX = if ((0f until screenWidth).contains(coordinate.x)) {
        (0f <= coordinate.x + size.width) &&
                (coordinate.x + size.width <= screenWidth)
    } else {
        false
    }

    val stableY = if ((0f until screenHeight).contains(coordinate.y)) {
        (0f <= coordinate.y + size.height) &&
                (coordinate.y + size.height <= screenHeight)
    } else {
        false
    }

    // When the element is partly clipped, the result is element size over screen size rather than
    // the visible share. For example, a 540x1000 element on a 1080x2000 screen yields 0.5 * 0.5 =
    // 0.25.
    return if (stableX && stableY) {
        // 全部見えている
        1f
    } else {
        (size.width / screenWidth) *
                (size.height / screenHeight)
    }
}
