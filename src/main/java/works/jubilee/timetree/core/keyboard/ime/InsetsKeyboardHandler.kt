/*
 * Shows or hides the soft keyboard through the insets controller of a window, requesting the IME
 * inset type. The view-only methods find the window through the view's Activity context; the
 * window methods target the given view, or the decor view when it is null. Each body runs in
 * runCatching, so a thrown exception is dropped and the call does nothing.
 */
package works.jubilee.timetree.core.keyboard.ime

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import works.jubilee.timetree.core.ui.view.requireActivityContext

/**
 * Keyboard handler implementation for API 30+ (Android 11 and above).
 *
 * Uses [androidx.core.view.WindowInsetsControllerCompat] via [WindowCompat.getInsetsController] to
 * show and hide the IME.
 */
internal object InsetsKeyboardHandler : KeyboardHandler {
  override fun hideKeyboard(view: View) {
    runCatching {
      // If requireActivityContext throws here, the keyboard is left in its current state.
      val window = view.requireActivityContext<Activity>().window
      WindowCompat
        .getInsetsController(window, view)
        .hide(WindowInsetsCompat.Type.ime())
    }
  }

  override fun showKeyboard(view: View) {
    runCatching {
      val window = view.requireActivityContext<Activity>().window
      WindowCompat
        .getInsetsController(window, view)
        .show(WindowInsetsCompat.Type.ime())
    }
  }

  override fun hideKeyboard(window: Window, view: View?) {
    runCatching {
      val target = view ?: window.decorView
      WindowCompat
        .getInsetsController(window, target)
        .hide(WindowInsetsCompat.Type.ime())
    }
  }

  override fun showKeyboard(window: Window, view: View?) {
    runCatching {
      val target = view ?: window.decorView
      WindowCompat
        .getInsetsController(window, target)
        .show(WindowInsetsCompat.Type.ime())
    }
  }
}
