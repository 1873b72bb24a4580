/*
 * Drives the action mode shown for keyboard input. Creating it inflates its menu and stores the
 * mode on the fragment. Clicking any item finishes the mode. Destroying it clears the stored mode
 * and hides the keyboard.
 */
package works.jubilee.timetree.ui.eventedit

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.resources4.StringResources
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.ui.view.setTint

class KeyboardActionModeCallback(private val fragment : BaseEventEditFragment) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // exit from action mode
        mode.finish()

        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(app.resources.StringResources.menu_actionbar_actionmode_keyboard, menu)
        fragment.keyboardInteraction = mode
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        fragment.keyboardInteraction = null
        // Any exception from hiding the keyboard is discarded, so tearing down the action mode
        // never throws from this call.
        runCatching {
            fragment.hideKeyboard()
        }
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Reads the accent colour each time the mode is prepared, so the menu tint matches the
        // colour current at that moment.
        val color = fragment.viewModel.accentColorFlow.value
        menu.setTint(color)
        return true
    }
}
