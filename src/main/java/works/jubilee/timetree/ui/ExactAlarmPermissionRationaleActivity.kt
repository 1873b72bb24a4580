/*
 * Shows a screen about the exact alarm permission, with a button that opens the system settings
 * page for it on Android 12 and above. The app is restarted when this screen finds the permission
 * granted on resume, and also when the user presses back. A shared preference flag is set the
 * first time the screen is created.
 */
package works.jubilee.timetree.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import javax.inject.Inject
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.application.ProcessRestarter
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.databinding.ExactAlarmPermissionRationaleBinding

class ExactAlarmPermissionRationaleActivity : ExactAlarmPermissionRationaleActivityBase(LayoutIds.activity_exact_alarm_permission_rationale) {

    @Inject
    lateinit var alarmController: AlarmController

    @Inject
    lateinit var applicationRestarter: ProcessRestarter

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    companion object {
        fun newIntent(context: Context) = Intent(context, ExactAlarmPermissionRationaleActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is attached to the view the base class already set from the layout id,
        // rather than inflating a new one.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            ?: error("Call setContentView or Use Activity's secondary constructor passing layout res id.")
        ExactAlarmPermissionRationaleBinding.bind(root).settingButton.setOnClickListener { openExactAlarmSettings() }

        // The flag is written only while it is unset, so later launches skip the preference write.
        if (!isExactAlarmPermissionLogSent()) {
            setExactAlarmPermissionLogSent(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // If we've granted the exact alarm permission then we don't need to show this screen anymore.
        if (alarmController.isExactAlarmPermissionGranted(this)) {
            applicationRestarter.restartApplication()
        }
    }

    @Deprecated("This method has been deprecated in favor of using the\n        {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n        The OnBackPressedDispatcher controls how back button events are dispatched\n        to one or more {@link OnBackPressedCallback} objects.")
    override fun onBackPressed() {
        // The restart is requested before the default back handling runs.
        applicationRestarter.restartApplication()
        super.onBackPressed()
    }

    private fun openExactAlarmSettings() {
        // The exact alarm settings screen only exists on Android 12 (S) and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        // The package URI points the settings page at this app's own entry.
        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName")))
    }

    private fun isExactAlarmPermissionLogSent(): Boolean {
        // A missing key reads as false, so the flag starts unset.
        return sharedPreferencesHelper.getBoolean("exact_alarm_permission_log_has_been_sent", false)
    }

    private fun setExactAlarmPermissionLogSent(isSent: Boolean) {
        // Uses the same key string as isExactAlarmPermissionLogSent; changing one without the
        // other would split the flag.
        sharedPreferencesHelper.apply("exact_alarm_permission_log_has_been_sent", isSent)
    }
}
