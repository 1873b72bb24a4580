/*
 * Public extension functions that focus views and show or hide the soft keyboard for views,
 * windows, activities and fragments. Each call picks an implementation at that moment: the
 * insets-based one on API 30 (R) and newer, and the InputMethodManager one below that.
 * Focus-then-show waits for window focus when needed and then calls InputMethodManager directly.
 * Fragment calls go through doIfStarted and act on the fragment's view if it exists.
 */
package works.jubilee.timetree.core.keyboard.platform

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import works.jubilee.timetree.core.ui.display.contentView
import works.jubilee.timetree.core.ui.display.doIfStarted

private const val DEFAULT_DELAY_IN_MS = 200L

/**
 * cursorPosition is called only once the view actually holds focus, so it can read the text at
 * that moment; the default of 0 puts the cursor at the start.
 */
fun EditText.focusAndSelectTextForInput(cursorPosition: () -> Int = { 0 }) {
    this.focusAndShowKeyboard { this.applyCursorPosition(cursorPosition) }
}

fun View.focusAndShowKeyboard(onFocused: () -> Unit = {}) {
    requestFocus()

    // Without window focus the keyboard request would not take effect, so the listener below waits
    // for focus and removes itself the first time focus arrives; it runs once, not on every later
    // gain.
    if (hasWindowFocus()) {
        invokeIfFocused(onFocused)
        return
    }

    // Wait until the window gains focus before showing the keyboard
    viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                invokeIfFocused(onFocused)
                viewTreeObserver.removeOnWindowFocusChangeListener(this)
            }
        }
    })
}

fun Fragment.hideKeyboard() = doIfStarted { hideFragmentKeyboard() }

fun Fragment.showKeyboard() = doIfStarted { showFragmentKeyboard() }

fun View.showKeyboardWithDelay(delayInMs: Long = DEFAULT_DELAY_IN_MS) {
    postDelayed({
        // The view may detach during the delay; skipping then avoids a request for a view that has
        // no window.
        if (isAttachedToWindow) showKeyboard()
    }, delayInMs)
}

/**
 * Targets the focused view, or the window's content view when nothing has focus.
 */
fun Activity.hideKeyboard() =
    selectKeyboardStrategy().hideKeyboard(this.window, window.currentFocus ?: window.contentView)

fun Activity.showKeyboard() =
    selectKeyboardStrategy().showKeyboard(this.window, window.currentFocus ?: window.contentView)

fun Window.hideKeyboard(view: View) =
    selectKeyboardStrategy().hideKeyboard(this, view)

fun View.showKeyboard() {
    selectKeyboardStrategy().showKeyboard(this)
}

fun View.hideKeyboard(window: Window? = null) {
    val strategy = selectKeyboardStrategy()
    if (window != null) {
        strategy.hideKeyboard(window, this)
    } else {
        strategy.hideKeyboard(this)
    }
}

fun View.hideKeyboard() {
    selectKeyboardStrategy().hideKeyboard(this)
}

private fun EditText.applyCursorPosition(position: () -> Int) {
    setSelection(position())
}

/**
 * If requestFocus did not succeed, neither the keyboard nor block runs. block runs at once while
 * showSoftInput is posted, so for EditText the selection is set before the keyboard request.
 */
private fun View.invokeIfFocused(block: () -> Unit) {
    if (isFocused) {
        post { showSoftInputNow() }
        block()
    }
}

private fun View.showSoftInputNow() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

private fun Fragment.hideFragmentKeyboard() {
    view?.hideKeyboard()
}

/**
 * Chosen again on every call from SDK_INT; R is API 30.
 */
private fun selectKeyboardStrategy(): KeyboardStrategy =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        InsetsKeyboardStrategy
    } else {
        LegacyKeyboardStrategy
    }

private fun Fragment.showFragmentKeyboard() {
    view?.showKeyboard()
}
