/*
 * Registers Insetter rules on windows and views so content gets margins or padding that match
 * system bar, display cutout and system gesture insets. Each public function opens an
 * applyInsetter block and hands the DSL to private helpers, which choose the inset types, whether
 * they become margin or padding, and whether they are consumed. Window functions act on the view
 * with id android.R.id.content. Side padding is turned on only in landscape unless the caller
 * passes a flag.
 */
package works.jubilee.timetree.core.ui.display

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import designsystem.isInLandscape
import dev.chrisbanes.insetter.InsetterApplyTypeDsl
import dev.chrisbanes.insetter.InsetterDsl
import dev.chrisbanes.insetter.applyInsetter

/**
 * With both flags false, only the horizontal padding rule is registered.
 */
fun Window.insetContentTo(statusBar: Boolean = false, navigationBar: Boolean = false) {
    contentView.applyInsetter {
        applyContentInsets(statusBar, navigationBar, this@insetContentTo, this)
    }
}

/**
 * The default is evaluated once per call, so the orientation seen at that moment decides this
 * registration.
 */
fun Window.insetHorizontalEdges(insetHorizontalEdges: Boolean = isInLandscape()) {
    contentView.applyInsetter {
        applyHorizontalInsets(insetHorizontalEdges, this)
    }
}

@JvmOverloads
fun View.insetNavigationBar(consumeInsets: Boolean = false) {
    // For example, insetNavigationBar() gives a bottom margin only, because statusBar is false and
    // navigationBar keeps its default true.
    insets(statusBar = false, consumeInsets = consumeInsets)
}

@JvmOverloads
fun View.insetNavigationBarPadding(consumeInsets: Boolean = false) {
    // Unlike insetNavigationBar, this applies the navigation bar inset as bottom padding instead
    // of a margin.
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
 * requireViewById throws if the window has no content view yet.
 */
val Window.contentView: View
    get() = WindowCompat.requireViewById(this, android.R.id.content)

fun Window.isInLandscape() = context.isInLandscape

fun Window.isLightStatusBar(isLight: Boolean) {
    WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = isLight
}

private fun applyContentInsets(
    statusBar: Boolean,
    navigationBar: Boolean,
    window: Window,
    insetter: InsetterDsl
) {
    if (statusBar) {
        insetter.type(statusBars = true, displayCutout = true) {
            applyTopMargin(this)
        }
    }

    if (navigationBar) {
        insetter.type(navigationBars = true) {
            applyBottomMargin(this)
        }
    }

    // Always registered; in portrait the padding flag is false, so no side padding is applied.
    applyHorizontalInsets(window.isInLandscape(), insetter)
}

private fun applyTopMargin(it: InsetterApplyTypeDsl) {
    it.margin(top = true)
}

private fun applyBottomMargin(it: InsetterApplyTypeDsl) {
    it.margin(bottom = true)
}


private fun applyHorizontalInsets(insetHorizontalEdges: Boolean, insetter: InsetterDsl) {
    // Status bar, system gesture and cutout insets are combined, so side padding covers whichever
    // of them is present on that edge.
    insetter.type(statusBars = true, systemGestures = true, displayCutout = true) {
        applyHorizontalPadding(insetHorizontalEdges, this)
    }
}

private fun applyHorizontalPadding(insetHorizontalEdges: Boolean, it: InsetterApplyTypeDsl) {
    it.padding(horizontal = insetHorizontalEdges)
}

private fun consumeAndPadBottom(consumeInsets: Boolean, insetter: InsetterDsl) {
    // Set before the type rule, so the consume choice applies to the insets handled in this block.
    insetter.consume(consumeInsets)
    insetter.type(navigationBars = true) {
        applyBottomPadding(this)
    }
}

private fun applyBottomPadding(it: InsetterApplyTypeDsl) {
    it.padding(bottom = true)
}

private fun applyInsetsWithMargins(
    consumeInsets: Boolean,
    navigationBar: Boolean,
    statusBar: Boolean,
    insetter: InsetterDsl
) {
    // The consume flag is applied the same way as in consumeAndPadBottom.
    insetter.consume(consumeInsets)
    // Display cutout insets follow statusBar, so they apply only when the top margin does.
    insetter.type(navigationBars = navigationBar, statusBars = statusBar, displayCutout = statusBar) {
        applyMarginsForInsets(statusBar, navigationBar, this)
    }
}

private fun applyMarginsForInsets(
    statusBar: Boolean,
    navigationBar: Boolean,
    it: InsetterApplyTypeDsl
) {
    // For example, statusBar true and navigationBar false give a top margin and no bottom margin.
    it.margin(top = statusBar, bottom = navigationBar)
}
