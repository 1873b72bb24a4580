package works.jubilee.timetree.core.ui.widget

import androidx.activity.OnBackPressedCallback

// Swallows back presses while the loading screen is shown.
class LoadingActivityBackCallback : OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so back never leaves the loading screen.
     */
    override fun handleOnBackPressed() {
        // NOP
    }
}
