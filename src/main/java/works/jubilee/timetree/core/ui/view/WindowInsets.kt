package works.jubilee.timetree.core.ui.view

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import dev.chrisbanes.insetter.applyInsetter

/**
 * Set whether an application will fit the decor around its content area
 * @param fitsSystemWindows Sets whether the decor view should fit system windows
 */
fun Window.fitsSystemWindows(fitsSystemWindows: Boolean) {
    // Passing false lets the window draw behind the system bars, leaving views to handle insets
    // themselves.
    WindowCompat.setDecorFitsSystemWindows(this, fitsSystemWindows)
}

/**
 * Makes android draw the frame behind the system bars by calling [WindowCompat.setDecorFitsSystemWindows] with false
 * @param insetToNavigationBar Sets whether an application will inset [android.R.id.content] to the NavigationBar, defaults to true
 */
@JvmOverloads
fun Window.drawOverStatusBar(insetToNavigationBar: Boolean = true) {
    // Once the decor stops fitting, nothing keeps the content clear of the bars except the margins
    // applied below, so this must run before deciding whether to inset.
    fitsSystemWindows(false)
    if (insetToNavigationBar) {
        insetContentTo(navigationBar = true)
    }
}

/**
 * Inset to navigation bar
 * @param consumeInsets consume insets to stop propagation to children, defaults to false
 */
@JvmOverloads
fun View.insetNavigationBar(consumeInsets: Boolean = false) {
    insets(statusBar = false, navigationBar = true, consumeInsets = consumeInsets)
}

/**
 * Inset to status bar
 * @param consumeInsets consume insets to stop propagation to children, defaults to false
 */
@JvmOverloads
fun View.insetStatusBar(consumeInsets: Boolean = false) {
    insets(statusBar = true, navigationBar = false, consumeInsets = consumeInsets)
}

/**
 * Inset to status and/or navigation bar
 * @param statusBar flag to inset to status bar
 * @param navigationBar flag to inset to navigation bar
 * @param consumeInsets consume insets to stop propagation to children, defaults to false
 */
@JvmOverloads
fun View.insets(statusBar: Boolean = true, navigationBar: Boolean = true, consumeInsets: Boolean = false) {
    applyInsetter {
        // Consuming stops children from receiving these insets, so nested views that also inset do
        // not add the same margin twice.
        consume(consumeInsets)
        type(statusBars = statusBar, navigationBars = navigationBar) {
            // Margins rather than padding move the whole view, background included, off the bar
            // area. Top follows statusBar and bottom follows navigationBar.
            margin(top = statusBar, bottom = navigationBar)
        }
    }
}

/**
 * Inset [android.R.id.content] to status and/or navigation bar.
 * @param statusBar flag to inset to status bar
 * @param navigationBar flag to inset to navigation bar
 */
fun Window.insetContentTo(statusBar: Boolean = false, navigationBar: Boolean = false) {
    // With both flags false, no inset type is registered and the content gets no margin.
    contentView.applyInsetter {
        if (statusBar) {
            type(statusBars = true) {
                margin(top = true)
            }
        }
        if (navigationBar) {
            type(navigationBars = true) {
                margin(bottom = true)
            }
        }
    }
}

/**
 * Equivalent to [android.R.id.content]
 */
val Window.contentView: View
    get() = WindowCompat.requireViewById(this, android.R.id.content)

/**
 * Hides [WindowInsetsCompat.Type.systemBars] with [WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE]
 * See [WindowInsetsControllerCompat.hide]
 */
fun Window.hideSystemUI() {
    val windowInsets = WindowInsetsControllerCompat(this, contentView)
    // Swipe behaviour lets the bars reappear briefly on a swipe without undoing this hide.
    windowInsets.hide(WindowInsetsCompat.Type.systemBars())
    windowInsets.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Shows [WindowInsetsCompat.Type.systemBars]
 * See [WindowInsetsControllerCompat.show]
 */
fun Window.showSystemUI() {
    val windowInsets = WindowInsetsControllerCompat(this, contentView)
    windowInsets.show(WindowInsetsCompat.Type.systemBars())
}

/**
 * Control whether windows should use a dark or light status bar.
 *
 * See [WindowInsetsControllerCompat.setAppearanceLightStatusBars]
 *
 * @param isLight whether the status bar uses the light appearance
 */
fun Window.isLightStatusBar(isLight: Boolean) {
    val windowInsets = WindowInsetsControllerCompat(this, decorView)
    // A light appearance means dark status bar icons, for use over light backgrounds.
    windowInsets.isAppearanceLightStatusBars = isLight
}
