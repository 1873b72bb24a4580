/*
 * Shows or hides the soft keyboard through InputMethodManager, looked up from the view's context.
 * Hiding passes the view's window token, and showing asks for SHOW_IMPLICIT on the view. The
 * window methods pick the view, or the decor view, and delegate to the view methods. Exceptions
 * are swallowed by runCatching.
 */
package works.jubilee.timetree.core.keyboard.ime

import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

/**
 * Keyboard handler implementation for API < 30 (Android 10 and below).
 *
 * Uses [InputMethodManager] to show and hide IME windows.
 */
internal object LegacyKeyboardHandler : KeyboardHandler {
  override fun hideKeyboard(view: View) {
    runCatching {
      val imm = view.context.getSystemService(InputMethodManager::class.java)
      imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  override fun showKeyboard(view: View) {
    runCatching {
      val imm = view.context.getSystemService(InputMethodManager::class.java)
      imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  override fun hideKeyboard(window: Window, view: View?) {
    hideKeyboard(view ?: window.decorView)
  }

  override fun showKeyboard(window: Window, view: View?) {
    showKeyboard(view ?: window.decorView)
  }
}
