/*
 * Reads and writes notification preferences through SharedPreferencesHelper, with one key per
 * property and nothing cached here. The Today notification time is stored in minutes, and a stored
 * -1 marks it disabled. initializeTodayAlarm fills in the on/off flag and the time on first run or
 * after the time was disabled.
 */
package works.jubilee.timetree.data.state

import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper

@Singleton
class TodayPushSettings @Inject constructor(private val sharedPreferencesHelper: SharedPreferencesHelper) {

    /** Today の通知が有効か */
    val isTodayPushEnabled: Boolean
        get() = sharedPreferencesHelper.getInt("today_push_time", -1) >= 0

    /** Today Notification の送信時刻。-1 の場合もあり */
    var todayPushTime: Int
        get() = sharedPreferencesHelper.getInt("today_push_time", 360)
        set(minute) = sharedPreferencesHelper.apply("today_push_time", minute)

    /** Today Notification のOn/Off */
    var todayPush: Boolean
        get() = sharedPreferencesHelper.getBoolean("today_pus", false)
        set(flag) = sharedPreferencesHelper.apply("today_pus", flag)

    var todayPushNoEvent: Boolean
        get() = sharedPreferencesHelper.getBoolean("today_push_no_event", false)
        set(flag) = sharedPreferencesHelper.apply("today_push_no_event", flag)

    var todayPushOnlyAttended: Boolean
        get() = sharedPreferencesHelper.getBoolean("today_push_only_attended", false)
        set(flag) = sharedPreferencesHelper.apply("today_push_only_attended", flag)

    /** 無効または未設定の場合、8:00〜11:00 の30分刻みでランダムな通知時刻を設定する */
    fun initializeTodayAlarm() {
        // The default of 0 here differs from the getters, so an absent key can be told apart from
        // an explicit -1.
        val todayPushTime: Int = sharedPreferencesHelper.getInt("today_push_time", 0)
        if (todayPushTime == -1) {
            this.todayPush = false

            val rnd = Random(System.currentTimeMillis())
            // nextInt(7) yields 0..6, so the time falls between 480 and 660 minutes. For example,
            // 3 gives 480 + 90 = 570, which is 9:30.
            this.todayPushTime = 8 * 60 + (30 * rnd.nextInt(7))
        }

        // This is the first run, when no on/off choice was ever stored, so notifications are
        // turned on.
        if (!sharedPreferencesHelper.contains("today_pus")) {
            this.todayPush = true
            // Tests the value read at the top rather than anything written in the block above, so
            // only a missing time gets a random one and a stored time is kept.
            if (todayPushTime == 0) {
                val rnd = Random(System.currentTimeMillis())
                this.todayPushTime = 8 * 60 + (30 * rnd.nextInt(7))
            }
        }
    }

    /**
     * 端末通知の設定ページを紹介しているか
     */
    var isDeviceNotificationHelpEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("device_notification_help", true)
        set(enabled) = sharedPreferencesHelper.apply("device_notification_help", enabled)

    /**
     * This flag and the ones below read as true when never stored, unlike the Today flags above,
     * which default to false.
     */
    var isGiftNotificationEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("gift_notification_enabled", true)
        set(giftNotificationEnabled) = sharedPreferencesHelper.apply("gift_notification_enabled", giftNotificationEnabled)

    /**
     * Push通知をするかの設定
     */
    var isPushAlertEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("push_alert", true)
        set(pushAlertEnabled) = sharedPreferencesHelper.apply("push_alert", pushAlertEnabled)

    /**
     * バイブレーションの有無
     */
    var isVibrationEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("vibration_enabled", true)
        set(vibrationEnabled) = sharedPreferencesHelper.apply("vibration_enabled", vibrationEnabled)
}
