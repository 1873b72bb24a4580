/*
 * Shows and hides the keyboard through InputMethodManager, and every call swallows any failure.
 * The window overloads pass the given view, or the decor view when it is null, to the view
 * overloads.
 */
package works.jubilee.timetree.core.keyboard.platform

import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

internal object LegacyKeyboardStrategy : KeyboardStrategy {

    override fun showKeyboard(view: View) {
        // Failures are swallowed; the result is discarded
        runCatching {
            val imm = view.context.getSystemService(InputMethodManager::class.java)
            // SHOW_IMPLICIT makes an implicit request; a null manager or the returned boolean both
            // end silently.
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun hideKeyboard(view: View) {
        runCatching {
            val imm = view.context.getSystemService(InputMethodManager::class.java)
            // Hiding is keyed to the view's window token; flags 0 adds no hide options.
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun showKeyboard(window: Window, view: View?) {
        showKeyboard(view ?: window.decorView)
    }

    override fun hideKeyboard(window: Window, view: View?) {
        hideKeyboard(view ?: window.decorView)
    }
}
