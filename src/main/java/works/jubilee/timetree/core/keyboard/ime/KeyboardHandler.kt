package works.jubilee.timetree.core.keyboard.ime

import android.view.View
import android.view.Window

/**
 * Strategy interface that abstracts Android IME visibility control.
 *
 * Two implementations are provided:
 * - [LegacyKeyboardHandler] — used on API < 30 (Android 10 and below). Delegates to
 *   [android.view.inputmethod.InputMethodManager].
 * - [InsetsKeyboardHandler] — used on API 30+. Delegates to [androidx.core.view.WindowInsetsControllerCompat].
 *
 * Obtain the correct handler via [resolveHandler] rather than referencing an implementation directly.
 */
internal interface KeyboardHandler {
  /** Hides the IME by targeting the given [view] as the underlying requester. */
  fun hideKeyboard(view: View)

  /** Shows the IME for the given [view]. */
  fun showKeyboard(view: View)

  /**
   * Hides the IME using [window] and an optional [view] token for targeting.
   * When [view] is null, the window's decor view is used as the fallback.
   */
  fun hideKeyboard(window: Window, view: View?)

  /** Shows the IME for the given [window] and an optional [view] target. */
  fun showKeyboard(window: Window, view: View?)
}
