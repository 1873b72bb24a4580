/*
 * Holds the state of a time picker dialog. The start time comes from SavedStateHandle as a total
 * of minutes and is split into hour and minute. The picker writes both back through onTimeChanged,
 * and timeMinutes recombines them.
 */
package works.jubilee.timetree.ui.common

import android.app.Application
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import designsystem.obtainThemeColor
import design.R as DesignR

/**
 * 時間選択ダイアログViewModel
 */
class TimeSelectDialogViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val color: Int = application.obtainThemeColor(DesignR.attr.brandColor)
    /**
     * The !! throws if the caller put no minutes under EXTRA_SELECTED_MINUTES.
     */
    private val selectedMinutes: Int =
        savedStateHandle.get<Int>(EXTRA_SELECTED_MINUTES)!!
    val title: Int? = savedStateHandle.get<Int>(EXTRA_TITLE)

    /**
     * For example, 605 minutes gives hour 10 and min 5.
     */
    var hour: Int = selectedMinutes / 60
    var min: Int = selectedMinutes % 60

    /**
     * 分に換算した時間
     */
    val timeMinutes: Int
        get() = hour * 60 + min

    /**
     * Values are stored without range checks, so timeMinutes is only as valid as the input.
     */
    fun onTimeChanged(hour: Int, min: Int) {
        this.hour = hour
        this.min = min
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
    }
}
