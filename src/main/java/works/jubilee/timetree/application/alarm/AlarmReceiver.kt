/*
 * Receives alarm broadcasts, runs base handling first, logs the extras, then hands the context and
 * intent to the controller.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import timber.log.Timber

/**
 * アラームを受け取り、AlarmController に処理を渡す
 */
class AlarmReceiver : AlarmReceiverBase() {

    @Inject
    lateinit var alarmController: AlarmController

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Timber.d("Alarm received. %s", intent.extras)
        // alarmController is lateinit, so it must be injected before this line runs.
        alarmController.handleMessage(context, intent)
    }
}
