package works.jubilee.timetree.ui.diagnoseusage

import app.calendar4.PurposeType

class PurposeItem(val type: PurposeType, var selected: Boolean) {
    /**
     * Flips the selection, so calling it twice restores the original state.
     */
    fun onPurposeSelected() {
        selected = !selected
    }
}
