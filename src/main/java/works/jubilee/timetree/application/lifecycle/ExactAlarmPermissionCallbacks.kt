/*
 * Runs before any activity is created and redirects the user to the exact-alarm rationale screen.
 * This happens when a stored flag is unset and the alarm controller reports that the permission is
 * needed. The redirect starts the rationale activity and finishes the one being opened. The
 * rationale activity itself is skipped; otherwise it would pass the same test and launch itself
 * again.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Bundle

import app.prefs.SharedPreferencesHelper

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.ui.ExactAlarmPermissionRationaleActivity

@Singleton
class ExactAlarmPermissionCallbacks @Inject constructor(
  alarmControllerProvider: Provider<AlarmController>,
  sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
) : AppLifecycleListener {

  private val alarmController by lazy(alarmControllerProvider)
  private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)

  override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    showExactAlarmRationaleIfNeeded(activity)
  }

  private fun showExactAlarmRationaleIfNeeded(activity: Activity) {
    // The flag defaults to false, so until it is stored as true the decision falls through to the
    // alarm controller.
    val hasBeenSent = sharedPreferencesHelper.getBoolean(
      "exact_alarm_permission_log_has_been_sent",
      false,
    )
    // すでに Exact Alarm の許可が出ていたり、許可を求められる状況でなければ何もしない。
    if ((hasBeenSent == true) || alarmController.isExactAlarmPermissionNeeded(activity).not()) {
      return
    }
    // Exact Alarm を許可して欲しいモーダルを開く。
    if (activity !is ExactAlarmPermissionRationaleActivity) {
      val intent = ExactAlarmPermissionRationaleActivity.newIntent(activity)
      // 元々開こうとしていた画面は閉じる。
      activity.startActivity(intent)
      activity.finish()
    }
  }
}
