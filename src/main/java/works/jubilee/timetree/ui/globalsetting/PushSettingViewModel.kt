/*
 * Exposes the today-push notification settings as a shared stream of State snapshots and writes
 * the user's changes back to the settings store. The state comes only from the store's flow,
 * mapped field by field into State. Each update method assigns one store property. Only the
 * push-time update also reschedules the today alarm.
 */
package works.jubilee.timetree.ui.globalsetting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import notification.NotificationPushState
import works.jubilee.timetree.application.alarm.TodayAlarm
import works.jubilee.timetree.data.state.NotificationSettingsStore
import javax.inject.Inject

class PushSettingViewModel @Inject constructor(
    application: Application,
    private val notificationPushState: NotificationSettingsStore
) : AndroidViewModel(application) {

    /**
     * Collection starts with the first subscriber and then runs for the lifetime of the view
     * model's scope, and a replay of 1 gives late subscribers the latest State.
     */
    val state: SharedFlow<State> = notificationPushState.flow.toPushState().shareIn(viewModelScope, SharingStarted.Lazily, 1)

    fun updateTodayPushEnabled(enabled: Boolean) {
        notificationPushState.todayPush = enabled
    }

    fun updateNoEventEnabled(enabled: Boolean) {
        notificationPushState.todayPushNoEvent = enabled
    }

    fun updateOnlyAttendedEnabled(enabled: Boolean) {
        notificationPushState.todayPushOnlyAttended = enabled
    }

    fun updatePushTime(minutes: Int) {
        notificationPushState.todayPushTime = minutes
        // Only the push time change reschedules the alarm, and it runs after the new minutes are
        // stored.
        TodayAlarm(getApplication<Application>()).setNextAlarm()
    }

    private fun Flow<NotificationPushState>.toPushState() = map {
        State(it.todayPush, it.todayPushNoEvent, it.todayPushOnlyAttended, it.todayPushTime)
    }

    data class State(
        val isTodayPushEnabled: Boolean,
        val isNoEventEnabled: Boolean,
        val isOnlyAttendedEnabled: Boolean,
        val pushTime: Int
    )
}
