/*
 * Shows or hides the soft keyboard by asking the window insets controller to show or hide the IME
 * inset type. The view-only overloads find the window through the Activity returned by
 * requireActivityContext from the view. The window overloads use the given view, or the decor view
 * when none is passed. Every call runs inside runCatching, so any exception is dropped and the
 * caller is not told.
 */
package works.jubilee.timetree.core.keyboard.platform

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import works.jubilee.timetree.core.ui.display.requireActivityContext

internal object InsetsKeyboardStrategy : KeyboardStrategy {

    override fun showKeyboard(view: View) {
        // Failures are swallowed; the result is discarded
        runCatching {
            // If this lookup throws, runCatching catches the exception and the keyboard state
            // stays as it was.
            val activity = view.requireActivityContext<Activity>()
            val window = activity.window
            WindowCompat.getInsetsController(window, view)
                .show(WindowInsetsCompat.Type.ime())
        }
    }

    override fun hideKeyboard(view: View) {
        runCatching {
            val activity = view.requireActivityContext<Activity>()
            val window = activity.window
            WindowCompat.getInsetsController(window, view)
                .hide(WindowInsetsCompat.Type.ime())
        }
    }

    override fun showKeyboard(window: Window, view: View?) {
        runCatching {
            // A null view makes the window's decor view the target passed to the insets
            // controller.
            val targetView = view ?: window.decorView
            WindowCompat.getInsetsController(window, targetView)
                .show(WindowInsetsCompat.Type.ime())
        }
    }

    override fun hideKeyboard(window: Window, view: View?) {
        runCatching {
            val targetView = view ?: window.decorView
            WindowCompat.getInsetsController(window, targetView)
                .hide(WindowInsetsCompat.Type.ime())
        }
    }
}
