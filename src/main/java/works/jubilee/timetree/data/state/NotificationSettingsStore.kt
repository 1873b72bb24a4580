/*
 * Exposes notification preferences kept in shared preferences both as separate properties and as
 * one StateFlow snapshot. Each getter reads its key with a default. Each setter writes its key and
 * then publishes a snapshot rebuilt by reading every key again, so the flow carries what the
 * helper returns after the write. initializeTodayAlarm() assigns a random daily push time in
 * 30-minute steps when the stored time is -1, or on first run when no time was read.
 */
package works.jubilee.timetree.data.state

import app.prefs.SharedPreferencesHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import notification.NotificationPushState
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton state holder that provides reactive access to notification settings.
 */
@Singleton
class NotificationSettingsStore @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    // Backing state flow, republished by every setter of this class
    private val _flow by lazy { createStateFlow() }

    private fun createStateFlow(): MutableStateFlow<NotificationPushState> {
        // Reads all preferences once, when the lazy delegate is first touched.
        return MutableStateFlow(currentSettings())
    }

    /**
     * Read-only stream of the current notification settings.
     */
    val flow: StateFlow<NotificationPushState> = getMutableFlow().asStateFlow()

    private fun currentSettings(): NotificationPushState {
        return NotificationPushState(
            isPushAlertEnabled = isPushAlertEnabled,
            isVibrationEnabled = isVibrationEnabled,
            todayPushTime = todayPushTime,
            todayPush = todayPush,
            todayPushNoEvent = todayPushNoEvent,
            todayPushOnlyAttended = todayPushOnlyAttended,
            isDeviceNotificationHelpEnabled = isDeviceNotificationHelpEnabled
        )
    }

    private fun getMutableFlow(): MutableStateFlow<NotificationPushState> {
        return _flow
    }

    /**
     * MutableStateFlow compares by equals, so a write that leaves the snapshot equal emits
     * nothing.
     */
    private fun publishSettings() {
        getMutableFlow().value =
            currentSettings()
    }

    // Push alert enabled setting
    var isPushAlertEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("push_alert", true)
        set(value) {
            sharedPreferencesHelper.apply("push_alert", value)
            publishSettings()
        }

    // Vibration setting
    var isVibrationEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("vibration_enabled", true)
        set(value) {
            sharedPreferencesHelper.apply("vibration_enabled", value)
            publishSettings()
        }

    // Today push time setting (in minutes from midnight)
    var todayPushTime: Int
        get() = sharedPreferencesHelper.getInt("today_push_time", 360)
        set(value) {
            sharedPreferencesHelper.apply("today_push_time", value)
            publishSettings()
        }

    /**
     * initializeTodayAlarm() checks for this same key to detect first run.
     */
    var todayPush: Boolean
        get() = sharedPreferencesHelper.getBoolean("today_pus", false)
        set(value) {
            sharedPreferencesHelper.apply("today_pus", value)
            publishSettings()
        }

    var todayPushNoEvent: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            "today_push_no_event",
            false
        )
        set(value) {
            sharedPreferencesHelper.apply("today_push_no_event", value)
            publishSettings()
        }

    var isDeviceNotificationHelpEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            "device_notification_help",
            true
        )
        set(value) {
            sharedPreferencesHelper.apply("device_notification_help", value)
            publishSettings()
        }

    var todayPushOnlyAttended: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            "today_push_only_attended",
            false
        )
        set(value) {
            sharedPreferencesHelper.apply("today_push_only_attended", value)
            publishSettings()
        }

    fun initializeTodayAlarm() {
        // Reads with default 0, unlike the getter's 360, so 0 here means the key is missing or
        // holds 0.
        val pref = sharedPreferencesHelper.getInt("today_push_time", 0)

        // Unset today_push_time=-1
        if (pref == -1) {
            // Goes through the setter, which stores the flag and publishes.
            todayPush = false

            val seed = System.currentTimeMillis()
            val r: Random = Random(seed)
            // nextInt(7) yields 0..6, so the offset is 0..180 minutes. For example, 3 gives 90 and
            // a stored time of 570.
            val minuteOffset: Int =
                r.nextInt(7) * 30 // Slice of time 30 minutes between 8:00 ~ 11:00
            // Written straight through the helper rather than the setter, which is why
            // publishSettings() is called next.
            sharedPreferencesHelper.apply(
                "today_push_time",
                480 + minuteOffset
            )
            publishSettings()
        }

        // First execution: current pref has not been created
        if (sharedPreferencesHelper.contains("today_pus").not()) {
            todayPush = true

            // Random time 8:00 ~ 11:00, Slice of time 30 minutes
            if (pref == 0) {
                val seed = System.currentTimeMillis()
                val r: Random = Random(seed)
                val minuteOffset: Int =
                    r.nextInt(7) * 30 // Slice of time 30 minutes between 8:00 ~ 11:00
                sharedPreferencesHelper.apply(
                    "today_push_time",
                    480 + minuteOffset
                )
                publishSettings()
            }
        }
    }
}
