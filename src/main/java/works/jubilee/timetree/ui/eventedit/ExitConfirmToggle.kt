/*
 * Enables or disables the back-press callback, switching whether it intercepts back presses.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.activity.OnBackPressedCallback

class ExitConfirmToggle(private val confirmBeforeExit: OnBackPressedCallback) {
    suspend operator fun invoke(enabled: Boolean) {
        confirmBeforeExit.isEnabled = enabled
    }

}
