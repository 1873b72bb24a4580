/*
 * Handles the broadcast sent after the user picks a target for a shared invite text. It maps the
 * chosen component's package to a ShareTargetApp and logs a ShareTo event right away. A SendTo
 * event is logged in a coroutine on the application scope, after the experiment variant is read. A
 * missing context, intent or chosen-component extra ends the call without logging anything.
 */
package works.jubilee.timetree.ui.dialogcandidates

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.LogEvent.SendTo
import works.jubilee.timetree.eventlogger.LogEvent.SendTo.RefererValue
import works.jubilee.timetree.eventlogger.LogEvent.ShareTo
import works.jubilee.timetree.experimentalfeatures.ExperimentVariant
import works.jubilee.timetree.experimentalfeatures.ExperimentalFeatures

/**
 * 招待文共有の共有結果を取得するレシーバ
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class CalendarInviteShareResultReceiver : Hilt_CalendarInviteShareResultReceiver() {

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var applicationScope: CoroutineScope

    @Inject
    internal lateinit var experiments: ExperimentalFeatures

    override fun onReceive(context: Context?, intent: Intent?) {
        // The generated Hilt base class injects the fields in super.onReceive, so it must run
        // before any of them are used.
        super.onReceive(context, intent)
        if (context == null || intent == null) return
        val componentName = IntentCompat.getParcelableExtra(
            intent,
            Intent.EXTRA_CHOSEN_COMPONENT,
            ComponentName::class.java
        ) ?: return

        val shareTarget = ShareTargetApp.fromPackageName(componentName.packageName)

        // The send-to event is only logged for the OS variant of the invite dialog experiment
        applicationScope.launch {
            if (experiments.variant(ExperimentalFeatures.ExperimentFlag.InviteDialogChange) == ExperimentVariant.InviteDialogChange.OS) {
                eventLogger.logEvent(SendTo(shareTarget.sendToValue, RefererValue.Intro))
            }
        }
        // Logged immediately and regardless of the experiment, so it can be recorded before the
        // SendTo event from the coroutine above.
        eventLogger.logEvent(ShareTo(shareTarget.shareToValue))
    }
}
