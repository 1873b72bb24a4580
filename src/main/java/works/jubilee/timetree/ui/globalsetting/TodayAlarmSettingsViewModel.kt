/*
 * Copies the today-notification settings from the push state into editable live data. It derives a
 * title string from the chosen time, which is kept as minutes of the day. Only changes to the time
 * update the derived text.
 */
package works.jubilee.timetree.ui.globalsetting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.resources4.StringResources as AppStrings
import javax.inject.Inject
import notification.NotificationPushState
import works.jubilee.timetree.util.DateTimeUtils

class TodayAlarmSettingsViewModel @Inject constructor(
    application: Application,
    notificationPushState: NotificationPushState
) : AndroidViewModel(application) {

    val isTodayPushEnabled = MutableLiveData(notificationPushState.todayPush)

    val isTodayPushNoEventEnabled = MutableLiveData(notificationPushState.todayPushNoEvent)

    val isTodayPushOnlyAttendedEnabled = MutableLiveData(notificationPushState.todayPushOnlyAttended)

    val todayPushTime = MutableLiveData(notificationPushState.todayPushTime)

    val todayPushDisplayTime: LiveData<String>

    init {
        // Formats the stored minutes-of-day into the notification title text
        todayPushDisplayTime = MediatorLiveData<String>().apply {
            // This splits minutes of day into hour and minute. For example, 510 gives 510 / 60 = 8
            // and 510 % 60 = 30, which formats as 8:30.
            fun refresh() {
                // This requires todayPushTime to hold a value whenever it emits.
                val todayPushTime = todayPushTime.value!!
                value = application.getString(
                    AppStrings.today_events_notification_title_format,
                    DateTimeUtils.formatTime(application, todayPushTime / 60, todayPushTime % 60)
                )
            }

            // The text is recomputed on each time change, including the initial value once the
            // mediator is observed. distinctUntilChanged then drops emissions whose formatted text
            // is unchanged.
            addSource(todayPushTime) { refresh() }
        }.distinctUntilChanged()
    }
}
