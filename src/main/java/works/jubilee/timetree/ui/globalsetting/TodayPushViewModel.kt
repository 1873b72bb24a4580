/*
 * Exposes the stored today-push settings as LiveData, read once at construction, and derives a
 * display string for the push time. todayPushTime is the only source of todayPushDisplayTime. Each
 * change is split into hour and minute, formatted, and placed into a title string.
 */
package works.jubilee.timetree.ui.globalsetting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import javax.inject.Inject
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.util.DateTimeUtils
import app.resources4.StringResources

class TodayPushViewModel @Inject constructor(
    application: Application,
    notificationPushState: TodayPushSettings
) : AndroidViewModel(application) {
    val isTodayPushEnabled = MutableLiveData(notificationPushState.todayPush)
    val isTodayPushNoEventEnabled = MutableLiveData(notificationPushState.todayPushNoEvent)
    val isTodayPushOnlyAttendedEnabled = MutableLiveData(notificationPushState.todayPushOnlyAttended)
    val todayPushTime = MutableLiveData(notificationPushState.todayPushTime)
    val todayPushDisplayTime: LiveData<String>

    init {
        val mergedTodayPushDisplayTime = MediatorLiveData<String>()

        // The push time is stored in minutes of the day
        mergedTodayPushDisplayTime.addSource(todayPushTime) { _ ->
            var todayPushHour = todayPushTime.value!! / 60
            val todayPushMin = todayPushTime.value!! % 60

            mergedTodayPushDisplayTime.value = application.getString(
                StringResources.today_events_notification_title_format,
                DateTimeUtils.formatTime(application, todayPushHour, todayPushMin)
            )
        }

        // distinctUntilChanged stops observers from being notified again when a new time formats
        // to the same text.
        todayPushDisplayTime = mergedTodayPushDisplayTime.distinctUntilChanged()
    }
}
