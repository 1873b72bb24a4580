/*
 * Keeps the notification-setting screen's state in a SavedStateHandle, so the chosen time, the
 * chosen setting and the checked radio button survive process recreation. Each value is a LiveData
 * backed by the handle, and a value written to it is saved under its key.
 */
package works.jubilee.timetree.ui.calendarsetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.calendar4.TimeOption
import app.resources.R
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity.Setting
import javax.inject.Inject

class CalendarNotificationSettingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The value is in minutes and starts at TimeOption.TIME_1900's minutes when nothing is saved.
     */
    val selectedTime: MutableLiveData<Int> = savedStateHandle.getLiveData(EXTRA_SELECTED_TIME, TimeOption.TIME_1900.minutes)

    /**
     * This must stay above checkedRadio because initializers run in order, and requireNotNull
     * there throws if no setting was supplied.
     */
    val selectedSetting: MutableLiveData<Setting> = savedStateHandle.getLiveData(EXTRA_SELECTED_SETTING)

    // The radio button checked by default follows the setting passed in
    val checkedRadio: MutableLiveData<Int> = savedStateHandle.getLiveData(
        EXTRA_CHECKED_RADIO,
        when (requireNotNull(selectedSetting.value)) {
            is Setting.ReceiveAll -> R.id.receive_all
            is Setting.ReceiveAttended -> R.id.receive_attended
            is Setting.ReceiveAtCustomizedTime -> R.id.receive_at_customized_time
        }
    )

    companion object {
        // Only this key is public, so callers can pass the starting setting in.
        const val EXTRA_SELECTED_SETTING = "selected_setting"

        private const val EXTRA_SELECTED_TIME = "selected_time"
        private const val EXTRA_CHECKED_RADIO = "checked_radio"
    }
}
