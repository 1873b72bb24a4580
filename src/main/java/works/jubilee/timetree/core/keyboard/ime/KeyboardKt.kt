/*
 * Extension functions on Fragment, Activity, Window and View that show or hide the soft keyboard.
 * Most of them go through resolveHandler, which picks the insets handler on API 30 and above and
 * the InputMethodManager handler below that. focusAndShowKeyboard instead calls InputMethodManager
 * directly, once the view holds focus and its window has focus. The Activity variants target the
 * focused view or else the content view. The Fragment variants act only inside doIfStarted and do
 * nothing when the fragment has no view.
 */
package works.jubilee.timetree.core.keyboard.ime

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import works.jubilee.timetree.core.ui.view.doIfStarted
import works.jubilee.timetree.core.ui.view.contentView

/**
 * The cursor position is read only once the view is focused; the default puts the cursor at index
 * 0.
 */
fun EditText.focusAndSelectTextForInput(cursorPosition: () -> Int = { 0 }) {
  focusAndShowKeyboard {
    setSelection(cursorPosition())
  }
}

/**
 * When the window lacks focus, a one-shot listener waits for the first focus gain and then removes
 * itself. If requestFocus did not give the view focus, neither the keyboard nor onFocused runs.
 */
fun View.focusAndShowKeyboard(onFocused: () -> Unit = {}) {
  this.requestFocus()
  if (this.hasWindowFocus()) {
    showWhenFocused(this, onFocused)
  } else {
    // Wait until the window gains focus before showing the keyboard
    this.viewTreeObserver
      .addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
          if (hasFocus) {
            showWhenFocused(this@focusAndShowKeyboard, onFocused)
            viewTreeObserver.removeOnWindowFocusChangeListener(this)
          }
        }
      })
  }
}

private fun showWhenFocused(view: View, callback: () -> Unit) {
  if (view.isFocused) {
    // The keyboard request is posted, while the callback runs right away, so work such as
    // setSelection finishes before the IME is asked to show.
    view.post { view.showKeyboardNow() }
    callback.invoke()
  }
}

private fun View.showKeyboardNow() {
  val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

// Insets-based control is used from API 30 on
private fun resolveHandler(): KeyboardHandler =
  if (Build.VERSION.SDK_INT >= 30) InsetsKeyboardHandler else LegacyKeyboardHandler

fun Fragment.hideKeyboard() {
  this.doIfStarted {
    val view = this.view ?: return@doIfStarted
    view.hideKeyboard()
  }
}

fun Activity.hideKeyboard() {
  resolveHandler().hideKeyboard(
    this.window,
    this.window.currentFocus ?: this.window.contentView,
  )
}

private const val DEFAULT_DELAY_IN_MS = 200L

fun Fragment.showKeyboard() {
  this.doIfStarted {
    this.view?.showKeyboard()
  }
}

fun View.showKeyboard() {
  resolveHandler().showKeyboard(this)
}

/**
 * The request is skipped if the view was detached during the wait. With the default, the keyboard
 * is requested 200 ms after the call.
 */
fun View.showKeyboardWithDelay(delayInMs: Long = DEFAULT_DELAY_IN_MS) {
  this.postDelayed({
    if (this.isAttachedToWindow) {
      this.showKeyboard()
    }
  }, delayInMs)
}

fun Activity.showKeyboard() {
  resolveHandler().showKeyboard(
    this.window,
    this.window.currentFocus ?: this.window.contentView,
  )
}

fun Window.hideKeyboard(view: View) {
  resolveHandler().hideKeyboard(this, view)
}

/**
 * Without a window, the handler works from the view alone. Insets needs an Activity context, and
 * legacy needs the view's window token.
 */
fun View.hideKeyboard(window: Window? = null) {
  if (window != null) {
    resolveHandler().hideKeyboard(window, this)
  } else {
    resolveHandler().hideKeyboard(this)
  }
}

fun View.hideKeyboard() {
  resolveHandler().hideKeyboard(this)
}
