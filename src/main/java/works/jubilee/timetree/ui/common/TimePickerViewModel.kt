/*
 * Splits a saved minute count into editable hour and minute fields and recombines them through
 * timeMinutes. Both extras must be present in saved state, or construction throws.
 */
package works.jubilee.timetree.ui.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class TimePickerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val selectedMinutes = requireNotNull(savedStateHandle.get<Int>(EXTRA_SELECTED_MINUTES))

    /**
     * For example, 135 minutes gives hour 2 and min 15.
     */
    var hour: Int = selectedMinutes / 60

    var min: Int = selectedMinutes % 60

    val title: Int = requireNotNull(savedStateHandle.get<Int>(EXTRA_TITLE))

    val timeMinutes: Int
        get() = hour * 60 + min

    /**
     * Stores the values exactly as given, with no range check.
     */
    fun onTimeChanged(hour: Int, min: Int) {
        this.hour = hour
        this.min = min
    }

    companion object {
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
        const val EXTRA_TITLE = "title"
    }
}
