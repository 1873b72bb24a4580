package works.jubilee.timetree.core.ui.display

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import designsystem.isInLandscape
import insetter.Arrangement
import dev.chrisbanes.insetter.Insetter
import insetter.applyInsetter

fun Window.insetContentTo(statusBar: Boolean = false, navigationBar: Boolean = false) {
    contentView.applyInsetter {
        applyContentInsets(statusBar, navigationBar, this@insetContentTo, this)
    }
}

fun Window.insetHorizontalEdges(insetHorizontalEdges: Boolean = isInLandscape()) {
    contentView.applyInsetter {
        applyHorizontalInsets(insetHorizontalEdges, this)
    }
}

@JvmOverloads
fun View.insetNavigationBar(consumeInsets: Boolean = false) {
    // With statusBar false, only the bottom margin from navigation bars is applied.
    insets(statusBar = false, consumeInsets = consumeInsets)
}

@JvmOverloads
fun View.insetNavigationBarPadding(consumeInsets: Boolean = false) {
    applyInsetter {
        consumeAndPadBottom(consumeInsets, this)
    }
}

@JvmOverloads
fun View.insetStatusBar(consumeInsets: Boolean = false) {
    insets(navigationBar = false, consumeInsets = consumeInsets)
}

@JvmOverloads
fun View.insets(
    statusBar: Boolean = true,
    navigationBar: Boolean = true,
    consumeInsets: Boolean = false
) {
    applyInsetter {
        applyInsetsWithMargins(consumeInsets, navigationBar, statusBar, this)
    }
}

/**
 * requireViewById throws if the window has no content view yet, such as before setContentView.
 */
val Window.contentView: View
    get() = WindowCompat.requireViewById(this, android.R.id.content)

fun Window.isInLandscape() = isInLandscape(context)

fun Window.isLightStatusBar(isLight: Boolean) {
    WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = isLight
}

private fun applyContentInsets(
    statusBar: Boolean,
    navigationBar: Boolean,
    window: Window,
    insetter: Insetter
) {
    if (statusBar) {
        insetter.type(statusBars = true, waterfall = true) {
            applyTopMargin(this)
        }
    }

    if (navigationBar) {
        insetter.type(navigationBars = true) {
            applyBottomMargin(this)
        }
    }

    // Content insets always include horizontal edges, with the landscape default read from the
    // window when this runs.
    window.insetHorizontalEdges()
}

private fun applyTopMargin(it: Arrangement) {
    it.margin(top = true)
}

private fun applyBottomMargin(it: Arrangement) {
    it.margin(bottom = true)
}


private fun applyHorizontalInsets(insetHorizontalEdges: Boolean, insetter: Insetter) {
    // In portrait the default passes false, so these insets add no horizontal padding.
    insetter.type(statusBars = true, systemGestures = true, waterfall = true) {
        applyHorizontalPadding(insetHorizontalEdges, this)
    }
}

private fun applyHorizontalPadding(insetHorizontalEdges: Boolean, it: Arrangement) {
    it.padding(horizontal = insetHorizontalEdges)
}

private fun consumeAndPadBottom(consumeInsets: Boolean, insetter: Insetter) {
    // Consuming is set before the type, so when consumeInsets is true the handled insets are not
    // passed on to child views.
    insetter.consume(consumeInsets)
    insetter.type(navigationBars = true) {
        applyBottomPadding(this)
    }
}

private fun applyBottomPadding(it: Arrangement) {
    it.padding(bottom = true)
}

private fun applyInsetsWithMargins(
    consumeInsets: Boolean,
    navigationBar: Boolean,
    statusBar: Boolean,
    insetter: Insetter
) {
    insetter.consume(consumeInsets)
    // Waterfall insets follow statusBar, so they apply only when the top margin does.
    insetter.type(navigationBars = navigationBar, statusBars = statusBar, waterfall = statusBar) {
        applyMarginsForInsets(statusBar, navigationBar, this)
    }
}

private fun applyMarginsForInsets(
    statusBar: Boolean,
    navigationBar: Boolean,
    it: Arrangement
) {
    it.margin(top = statusBar, bottom = navigationBar)
}
